/*
 * Shows an HTML page from the app's assets in a WebView and picks the file by the "title" argument
 * given to newInstance. onViewCreated reads "about/<title>" into bytes, builds a String from them
 * and loads it with the about folder as base URL, so relative links and images in the page resolve
 * to other assets there. set_size_det_news applies the stored detail font size and needs
 * webSettings, which is set only in onViewCreated.
 */
package galbevik.edu.ps;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

public class TwoFragment extends Fragment {
    byte[] buffer;
    String bashar = "";
    WebSettings webSettings;
    InputStream is = null;


    public static TwoFragment newInstance(String title) {
        TwoFragment fragment = new TwoFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_two, container, false);
    }

    @Override

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebView wv_about = view.findViewById(R.id.wv_about);
        webSettings = wv_about.getSettings();
        Log.e("WEBVIEW", "1");

        wv_about.getSettings().setJavaScriptEnabled(true);
        wv_about.clearCache(true);
        try {
            is = getActivity().getAssets().open("about/" + getArguments().getString("title"));
            // available() is taken as the whole file length, and a single read call fills the
            // buffer, relying on the asset stream reporting its full size.
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bashar = new String(buffer);
        wv_about.loadDataWithBaseURL("file:///android_asset/about/", bashar, "text/html", "UTF-8", null);
        Log.e("WEBVIEW", "2");
        Log.e("WEBVIEW", "3");

    }

    public void set_size_det_news() {
        // The cast truncates the stored float, so 15.9 becomes a default font size of 15.
        webSettings.setDefaultFontSize((int) AppController.mPrefManager.get_size_det_news());
    }


}
