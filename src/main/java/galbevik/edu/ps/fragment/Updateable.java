/*
 * Declares a single update callback with no arguments, implemented by news_ads_frag.
 */
package galbevik.edu.ps.fragment;

interface Updateable {
    public void update();
}
