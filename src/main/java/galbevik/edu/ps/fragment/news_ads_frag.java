/*
 * Lists the news of one category, given as a string id through newInstance, and loads more as the
 * user scrolls. onViewCreated picks Adapter_events for category "2" and Adapter_news_ads for every
 * other id, and makes a tap on any row stack a news_details_frag. It then fills the shared
 * mListNews, from the network with getNews or from AppController.db with getNewsOffline. The
 * fields page and loading tie the scroll listener to getNews: the listener advances the page and
 * blocks further requests, and the response callbacks release the block. Network results are also
 * written back to the database.
 */
package galbevik.edu.ps.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import galbevik.edu.ps.AppController;
import galbevik.edu.ps.R;
import galbevik.edu.ps.adapter.Adapter_events;
import galbevik.edu.ps.adapter.Adapter_news_ads;
import galbevik.edu.ps.objects.News;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class news_ads_frag extends Fragment implements Updateable{
    RecyclerView rv_news_ads;
    public Adapter_news_ads mAdapter_news_ads;
    public Adapter_events mAdapter_events;
    ArrayList<News> mListNews;
    CoordinatorLayout.Behavior behavior;
    LinearLayoutManager mLayoutManager;
    /**
     * True when another page may be requested; the scroll listener sets it false when it sends a
     * request, and the response or error callbacks set it back to true.
     */
    boolean loading;

    /**
     * One-based page sent in the request, raised before each further fetch and lowered again when
     * that fetch fails.
     */
    int page;
    /**
     * Page size sent as count, so each page adds up to seven rows.
     */
    int cnt_news;
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;


    public news_ads_frag() {
        // Required empty public constructor
    }

    @Override
    public void update() {
        Log.e("news_ads_frag","HI");
    }

    /**
     * The category id is stored as a string, and onViewCreated, getNews and getNewsOffline all
     * read it back from the arguments, so the fragment has to be created through this method
     * rather than the empty constructor.
     */
    public static news_ads_frag newInstance(String category) {
        news_ads_frag fragment = new news_ads_frag();
        Bundle args = new Bundle();
        args.putString("title", "Title");
        Log.e("news_ads_frag","idCategory="+category);
        args.putString("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("news_ads_frag","onCreateView");
        return inflater.inflate(R.layout.fragment_news_ads, container, false);
    }

    @Override
    public void onDestroyView() {
        Log.e("news_ads_frag","onDestroyView");
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        Log.e("news_ads_frag","onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.e("news_ads_frag","onDetach");
        super.onDetach();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("news_ads_frag","onViewCreated");
        loading = true;
        page = 1;
        cnt_news = 7;
        rv_news_ads = view.findViewById(R.id.rv_news_ads);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rv_news_ads.setLayoutManager(mLayoutManager);

        Log.e("news_ads_frag", getArguments().get("category").toString());
        mListNews = new ArrayList<News>();

        // Exactly one adapter is created and the other field stays null; getNewsOffline chooses
        // between them with the same test.
        if (!getArguments().get("category").toString().equals("2")) {
            mAdapter_news_ads = new Adapter_news_ads(getContext(), mListNews);
            mAdapter_news_ads.setmItemClickListener(new Adapter_news_ads.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes mListNews, so it must match the row order the adapter
                    // displays. As in MainFrag, an older "det" page is hidden, and addToBackStack
                    // lets Back return to this list.
                    news_details_frag fragment = news_details_frag.newInstance(mListNews.get(position));
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction(); transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_in_left);
                    if (fragment != null) {
                        if (getActivity().getSupportFragmentManager().findFragmentByTag("det") != null)
                            transaction.hide(getActivity().getSupportFragmentManager().findFragmentByTag("det"));
                        transaction.add(R.id.fragmentHolder, fragment, "det");
                        transaction.addToBackStack("det");
                        transaction.commit();
                    }
                }
            });
            rv_news_ads.setAdapter(mAdapter_news_ads);
        }else if (getArguments().get("category").toString().equals("2")){

            mAdapter_events = new Adapter_events(mListNews);
            mAdapter_events.setmItemClickListener(new Adapter_events.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    news_details_frag fragment = news_details_frag.newInstance(mListNews.get(position));
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction(); transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_in_left);
                    if (fragment != null) {
                        if (getActivity().getSupportFragmentManager().findFragmentByTag("det") != null)
                            transaction.hide(getActivity().getSupportFragmentManager().findFragmentByTag("det"));
                        transaction.add(R.id.fragmentHolder, fragment, "det");
                        transaction.addToBackStack("det");
                        transaction.commit();
                    }
                }
            });
            rv_news_ads.setAdapter(mAdapter_events);
        }

        rv_news_ads.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can load more; other scrolls pass straight to super.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Fires when the last row is on screen. With 7 rows loaded, 4 visible and
                        // the first visible at position 3, 4 + 3 = 7 >= 7, so page 2 is requested
                        // and loading blocks repeats until the reply.
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            page++;
                            loading = false;
                            getNews();
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Connectivity decides the first fill: online it starts page one from the network, offline
        // it shows what the database holds for this category.
        if (AppController.IsConnected()) {
            getNews();
        } else {
            getNewsOffline();
        }
    }

    public void getNewsOffline() {
        // Replaces mListNews with a new list from the database, so the adapter must be handed it
        // below; the row click listeners read the field and so follow the new list too.
        mListNews = AppController.db.getNews("", getArguments().get("category").toString());
        if(mListNews.size()>0) {
            if(getArguments().get("category").toString().equals("2"))
                mAdapter_events.setmListNews(mListNews);
            else
            mAdapter_news_ads.setmListNews(mListNews);
            // getAdapter returns whichever adapter onViewCreated set, so one call serves both
            // kinds of category.
            rv_news_ads.getAdapter().notifyDataSetChanged();
        }

    }

    public void getNews() {
        // For category "27" and the second batch, the query carries id 27, count 7 and page 2.
        String url = "http://api.college.example/app/categorynews?id=" + getArguments().get("category") + "&count=" + cnt_news + "&page=" + page;
        Log.e("ERROR",url);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            // All six keys must be present. If one is missing, JSONException is
                            // thrown, rows parsed before it stay in the list, and the catch below
                            // rolls page back.
                            mListNews.add(new News(jsonObject.getString("id"), jsonObject.getString("Title"), jsonObject.getString("img_File"), jsonObject.getString("InsertDate"), jsonObject.getString("details"), jsonObject.getString("summary"), getArguments().get("category").toString()));
                            rv_news_ads.getAdapter().notifyDataSetChanged();
                        }
                        try {
                            // The whole accumulated list is passed, not only this page; any
                            // exception from the write is ignored, so the rows still show.
                            AppController.db.insertNews(mListNews);
                        } catch (Exception e) {
                        }

                        // Only a non-empty page re-enables loading, so an empty reply leaves
                        // loading false and no later scroll requests another page.
                        loading = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    page--;
                    loading = true;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ERROR", error.toString());
                // The page failed: the next scroll to the end asks for it again.
                page--;
                loading = true;
            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest, 2000);

    }
}
