/*
 * Shows two tabs for one college, each a news_ads_frag for a category id chosen from the college
 * number in the fragment's arguments. newInstance stores that number under "college_no", and
 * onViewCreated builds the pager adapter from it, then links the TabLayout so the tab labels come
 * from getPageTitle. The nested adapter keeps fragments and titles in parallel lists, so index i
 * in one list matches index i in the other.
 */
package galbevik.edu.ps;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import galbevik.edu.ps.fragment.news_ads_frag;

import java.util.ArrayList;
import java.util.List;

public class Fragment_college_det extends Fragment {
    TabLayout tabLayout2;
    ViewPager viewPager2 ;
    /**
     * Use this factory rather than the constructor: setupViewPager reads "college_no" from the
     * arguments and fails if they are absent.
     */
    public static Fragment_college_det newInstance(String college_no) {
        Log.e("Fragment_college_det", "newInstance");
        Fragment_college_det fragment = new Fragment_college_det();
        Bundle args = new Bundle();
        args.putString("college_no", college_no);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.e("Fragment_college_det", "onCreateView");
        return inflater.inflate(R.layout.fragment_college_det, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.e("Fragment_college_det", "onViewCreated");
        viewPager2 = view.findViewById(R.id.viewpager2);
        // The adapter is set first so setupWithViewPager can build the tabs from it straight away.
        setupViewPager(viewPager2);
        tabLayout2 = view.findViewById(R.id.tabs2);
        tabLayout2.setupWithViewPager(viewPager2);
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupViewPager(ViewPager viewPager) {
        Log.e("Fragment_college_det", "setupViewPager");
        // The child fragment manager ties the tab fragments to this fragment's lifecycle rather
        // than the activity's.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        // Maps college_no "1" through "8" to a pair of category ids, the first for the first tab
        // and the second for the other; for example, "3" gives "23" and "17". Any other value adds
        // no pages, leaving an empty pager with no tabs.
        if (getArguments().getString("college_no").equals("1")) {
            adapter.addFrag(news_ads_frag.newInstance("21"), "النشاطات");
            adapter.addFrag(news_ads_frag.newInstance("12"), "الإعلانات");
        } else if (getArguments().getString("college_no").equals("2")) {
            adapter.addFrag(news_ads_frag.newInstance("19"), "النشاطات");
            adapter.addFrag(news_ads_frag.newInstance("11"), "الإعلانات");
        } else if (getArguments().getString("college_no").equals("3")) {
            adapter.addFrag(news_ads_frag.newInstance("23"), "النشاطات");
            adapter.addFrag(news_ads_frag.newInstance("17"), "الإعلانات");
        } else if (getArguments().getString("college_no").equals("4")) {
            adapter.addFrag(news_ads_frag.newInstance("20"), "النشاطات");
            adapter.addFrag(news_ads_frag.newInstance("13"), "الإعلانات");
        } else if (getArguments().getString("college_no").equals("5")) {
            adapter.addFrag(news_ads_frag.newInstance("22"), "النشاطات");
            adapter.addFrag(news_ads_frag.newInstance("16"), "الإعلانات");
        } else if (getArguments().getString("college_no").equals("6")) {
            adapter.addFrag(news_ads_frag.newInstance("25"), "النشاطات");
            adapter.addFrag(news_ads_frag.newInstance("26"), "الإعلانات");
        } else if (getArguments().getString("college_no").equals("7")) {
            adapter.addFrag(news_ads_frag.newInstance("24"), "النشاطات");
            adapter.addFrag(news_ads_frag.newInstance("18"), "الإعلانات");
        } else if (getArguments().getString("college_no").equals("8")) {
            adapter.addFrag(news_ads_frag.newInstance("14"), "النشاطات");
            adapter.addFrag(news_ads_frag.newInstance("28"), "الإعلانات");
        }

        Log.e("ERROR", "setupViewPager"+getArguments().getString("college_no"));
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * FragmentPagerAdapter keeps the fragments it has created in the FragmentManager and calls
     * getItem only when a position has none yet.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
            Log.e("Fragment_college_det", "ViewPagerAdapter");
        }

        /**
         * The default result is POSITION_UNCHANGED, so notifyDataSetChanged keeps existing pages
         * rather than recreating them.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {

            Log.e("Fragment_college_det", "getItemPosition");
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("Fragment_college_det", "getItem");
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            Log.e("Fragment_college_det", "getCount " + mFragmentList.size());
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together so that a position points to the same page in each.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            Log.e("Fragment_college_det", "addFrag");

        }

        @Override
        public CharSequence getPageTitle(int position) {
            Log.e("Fragment_college_det", "getPageTitle");
            return mFragmentTitleList.get(position);
        }
    }
}
