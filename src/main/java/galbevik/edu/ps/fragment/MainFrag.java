/*
 * Shows the main screen: a two-column grid of ten menu entries and a single headline with its
 * image. onViewCreated measures the screen, fills the grid through Adapter_menu and then calls
 * getNews. When the response arrives, getNews stores the item in mNews, writes its title, loads
 * its picture and reveals llSplit. Tapping the title or the picture reads that shared mNews and
 * stacks a news_details_frag over the fragmentHolder container. getNews must run after the views
 * are looked up, because its callback writes straight into them.
 */
package galbevik.edu.ps.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import galbevik.edu.ps.AppController;
import galbevik.edu.ps.R;
import galbevik.edu.ps.adapter.Adapter_menu;
import galbevik.edu.ps.objects.Menu;
import galbevik.edu.ps.objects.News;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFrag extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Target image width in pixels, set in onViewCreated to 45 percent of the screen width and
     * used by both Picasso loads.
     */
    int width;
    LinearLayout llSplit;
    DisplayMetrics displayMetrics;
    ArrayList<Menu> mListMenu;
    Adapter_menu mAdapter_menu;
    RecyclerView rv_main_menu;
    int numberOfColumns = 2;
    TextView tv_main_news;
    ImageView iv_main_news;
    /**
     * Headline parsed by getNews; onClick passes it to news_details_frag, and it stays null until
     * a response with at least one item has arrived.
     */
    News mNews;
    private String mParam1;
    private String mParam2;

    public MainFrag() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments; onCreate copies them into mParam1 and mParam2 when
     * arguments are present.
     */
    public static MainFrag newInstance(String param1, String param2) {
        MainFrag fragment = new MainFrag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        displayMetrics = new DisplayMetrics();
        // Casting the context to Activity needs the fragment to be attached to an activity host.
        Activity a = (Activity) getContext();
        a.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives 1080 *
        // 45 / 100 = 486 px.
        width = (displayMetrics.widthPixels * 45) / 100;

        mListMenu = new ArrayList<Menu>();
        // The order here is the order in the grid, so two columns give five rows. The numeric
        // codes match the category ids that FragmentList gives news_ads_frag for the same entries.
        mListMenu.add(new Menu("الأحداث و الأنشطة", R.drawable.events, "2"));
        mListMenu.add(new Menu("عن الجامعة", R.drawable.flag, "A"));
        mListMenu.add(new Menu("الكليات", R.drawable.college, "C"));
        mListMenu.add(new Menu("شؤون الطلبة", R.drawable.student, "27"));
        mListMenu.add(new Menu("التعليم المستمر", R.drawable.learn, "L"));
        mListMenu.add(new Menu("إتفاقيات تعاون", R.drawable.hand, "4"));
        mListMenu.add(new Menu("الجامعة في الصحافة", R.drawable.newspaper, "6"));
        mListMenu.add(new Menu("مقالات علمية", R.drawable.scientific, "5"));
        mListMenu.add(new Menu("ندوات و مؤتمرات علمية", R.drawable.meeting, "3"));
        mListMenu.add(new Menu("مساعدة", R.drawable.help, "H"));

        llSplit = view.findViewById(R.id.llSplit);
        rv_main_menu = view.findViewById(R.id.rv_main_menu);
        tv_main_news = view.findViewById(R.id.tv_main_news);
        iv_main_news = view.findViewById(R.id.iv_main_news);

        tv_main_news.setOnClickListener(this);
        iv_main_news.setOnClickListener(this);

        mAdapter_menu = new Adapter_menu(mListMenu, getActivity());
        rv_main_menu.setAdapter(mAdapter_menu);
        rv_main_menu.setLayoutManager(new GridLayoutManager(getActivity(), numberOfColumns));

        getNews();
        super.onViewCreated(view, savedInstanceState);
    }

    public void getNews() {
        // Asks category 1 for a single item from the first page.
        String url = "http://api.college.example/app/categorynews?id=1&count=1&page=1";
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // An empty array changes nothing: the title, the image and llSplit keep their
                    // layout state.
                    if (jsonArray.length() > 0) {
                        // Each pass overwrites mNews, so if more than one object arrives, only the
                        // last one is kept and shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            // A missing key throws JSONException, which the catch below only
                            // prints, leaving mNews and the views as they were.
                            mNews = new News(jsonObject.getString("id"), jsonObject.getString("Title"), jsonObject.getString("img_File"), jsonObject.getString("InsertDate"), jsonObject.getString("details"), jsonObject.getString("summary"), "1");
                        }

                        tv_main_news.setText(mNews.getTitle());
                        // try the cached image first, fall back to the network
                        Picasso.with(getContext())
                                .load("http://www.college.example/Uploads/images" + mNews.getImg())
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .resize(width, 0)
                                .into(iv_main_news, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Log.e("ERROR", "onSuccess offline");
                                    }

                                    @Override
                                    public void onError() {
                                        Log.e("ERROR", "onError online");
                                        // The retry drops the offline policy so Picasso may fetch
                                        // over the network. It keeps the same width, and a height
                                        // of 0 lets Picasso derive the height from the aspect
                                        // ratio.
                                        Picasso.with(getContext()).load("http://www.college.example/Uploads/images" + mNews.getImg()).resize(width, 0).into(iv_main_news);
                                    }
                                });
                        // llSplit is shown as soon as the image request is queued, before either
                        // callback reports success or failure.
                        llSplit.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ERROR", error.toString());
            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest, 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_main_news:
            case R.id.iv_main_news:
                // Both the title and the picture open the same detail page for mNews.
                news_details_frag fragment = news_details_frag.newInstance(mNews);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_in_left);
                if (fragment != null) {
                    // An earlier detail page under tag "det" is hidden rather than removed, so it
                    // stays in the fragment manager beneath the new one.
                    if (getActivity().getSupportFragmentManager().findFragmentByTag("det") != null) {
                        transaction.hide(getActivity().getSupportFragmentManager().findFragmentByTag("det"));
                    }
                    // add keeps MainFrag in place under the detail page, and addToBackStack lets
                    // Back undo this transaction and show MainFrag again.
                    transaction.add(R.id.fragmentHolder, fragment, "det");
                    transaction.addToBackStack("det");
                    transaction.commit();
                }
                break;
        }
    }
}
