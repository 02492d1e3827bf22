/*
 * Renders the details HTML of one News object in a WebView. newInstance stores the object as a
 * Serializable argument, and onViewCreated reads it back, wraps the details in a minimal page that
 * links a stylesheet from the app assets, and loads it. set_size_det_news applies the saved font
 * size to the same WebView settings.
 */
package galbevik.edu.ps.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import galbevik.edu.ps.AppController;
import galbevik.edu.ps.R;
import galbevik.edu.ps.objects.News;

public class news_details_frag extends Fragment {

    News mNews;
    WebSettings webSettings;

    public news_details_frag() {
        // Required empty public constructor
    }

    /**
     * News must be Serializable for putSerializable; onViewCreated expects this entry and casts it
     * straight back.
     */
    public static news_details_frag newInstance(News news) {
        news_details_frag fragment = new news_details_frag();
        Bundle args = new Bundle();
        args.putSerializable("news", news);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNews = (News) getArguments().getSerializable("news");

        WebView wv1 = view.findViewById(R.id.html);
        webSettings = wv1.getSettings();
        getResources();
        String body = "";
        body += "<html><head>";
        body += "<link rel=\"stylesheet\" href=\"file:///android_asset/about/example.css\" />";
        body+="</head>";
        body += "<body>";
        body += mNews.getDetails();
        body += "</body>";
        body += "</html>";
        // Relative links and image paths inside the details resolve against the site's uploads
        // folder given as the base URL, while the stylesheet uses an absolute asset path.
        wv1.loadDataWithBaseURL("http://www.college.example/Uploads",body,"","UTF-8","");
        Log.e("ERROR",body);

    }


    /**
     * webSettings is set only in onViewCreated, so this must be called after the view exists; the
     * int cast drops any fraction of the stored size.
     */
    public void set_size_det_news(){
        webSettings.setDefaultFontSize((int)AppController.mPrefManager.get_size_det_news());
    }

}
