package galbevik.edu.ps.objects;

/**
 * One entry of the home grid: its label, its drawable id and the id that picks what a tap opens.
 */
public class Menu {
    String txt;
    int img;
    String cat_id;

    public Menu(String txt, int img, String cat_id) {
        this.txt = txt;
        this.img = img;
        this.cat_id = cat_id;
    }

    public String getTxt() {
        return txt;
    }

    public int getImg() {
        return img;
    }

    public String getCat_id() {
        return cat_id;
    }
}
