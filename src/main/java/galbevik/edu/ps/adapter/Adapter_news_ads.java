/*
 * Shows News items in R.layout.row_news rows, each with a title in a bundled font, a date
 * formatted in Arabic, an image and a share button. onBindViewHolder sizes the title from
 * AppController.mPrefManager and loads the image with Picasso, trying the cache first and then the
 * network. The share button calls the static shareTxt, which builds a chooser over every app that
 * accepts plain text. imageDownload and getTarget together save a downloaded bitmap as a JPEG
 * under AppController.EXTERNAL_STORGE on a background thread. cx must be an Activity, because
 * binding casts it to read the screen width.
 */
package galbevik.edu.ps.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import galbevik.edu.ps.AppController;
import galbevik.edu.ps.R;
import galbevik.edu.ps.objects.News;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Adapter_news_ads extends RecyclerView.Adapter<Adapter_news_ads.MyViewHolder> {
    ArrayList<News> mListNews;
    Context cx;
    int size_font;
    int op=0;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    /**
     * Gains one entry per imageDownload call, keeping each save target reachable while its load
     * runs.
     */
    private final ArrayList<Target> targets = new ArrayList<>();
    public Adapter_news_ads(Context cx, ArrayList<News> mListNews) {
        this.cx = cx;
        this.mListNews = mListNews;
    }

    public ArrayList<News> getmListNews() {
        return mListNews;
    }

    public void setmListNews(ArrayList<News> mListNews) {
        this.mListNews = mListNews;
    }


    /**
     * Receives row clicks from MyViewHolder and must be set before any row is tapped.
     */
    OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView rows_news_title,row_news_date;
        public ImageView row_news_img,row_news_share;
        public MyViewHolder(View view) {
            super(view);
            rows_news_title = view.findViewById(R.id.rows_news_title);
            row_news_date = view.findViewById(R.id.row_news_date);
            row_news_img = view.findViewById(R.id.row_news_img);
            row_news_share = view.findViewById(R.id.row_news_share);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("ERROR","click");
                    mItemClickListener.onItemClick(view, getPosition());
                }
            });
        }
    }

    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs for every new holder and takes the application-wide queue from AppController.
        mRequestQueue = AppController.getRequestQueue();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_news, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.rows_news_title.setText(mListNews.get(position).getTitle());


        // The font asset is loaded from assets on every bind, not cached.
        Typeface tf = Typeface.createFromAsset(cx.getAssets(),
                "ZahraArabic-Bold.otf");

        holder.rows_news_title.setTypeface(tf);
        // The title size comes from preferences and is read as sp, so it scales with the user's
        // font setting.
        holder.rows_news_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppController.mPrefManager.get_size_title_news());

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The date string must contain a dot. For example, "2019-03-05T14:30:00.123" parses from
        // "2019-03-05T14:30:00".
        String input_date=mListNews.get(position).getDate().substring(0, mListNews.get(position).getDate().indexOf("."));
        Date dt=null;
        try {
            dt=format1.parse(input_date);
            System.out.println(input_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // With the "ar" locale, "dd MMM yyyy" gives the day, the Arabic month name and the year,
        // in that order.
        Locale loc= new Locale("ar");

        SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yyyy",loc);
        String date = format2.format(dt);
        holder.row_news_date.setText(date);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)cx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // resize(width, 0) lets Picasso keep the aspect ratio, so an 800x600 image on a 1080px-wide
        // screen becomes 1080x810.
        final int width = dm.widthPixels;

        //Encode Url
        final String file_image = Uri.encode(mListNews.get(position).getImg(), "@#&=*+-_.,:!?()/~'%");

        //share txt
        holder.row_news_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the final value captured at bind time. The shared text is a
                // details-page address ending in this item's id, and only that text reaches the
                // share intent.
                shareTxt(cx,"12","http://university.example/new/details.aspx?id="+mListNews.get(position).getId());
            }
        });
        // Try the cached image first, fall back to the network on failure
        Picasso.with(cx)
                .load(AppController.BASE_IMG_URL + file_image)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .resize(width,0)
                .into(holder.row_news_img,
                        new Callback() {
                            @Override
                            public void onSuccess() {
                                Log.e("ERROR","onSuccess offline");
                            }

                            @Override
                            public void onError() {
                                Log.e("ERROR","onError online");
                                // This second request drops the OFFLINE policy, so Picasso may
                                // fetch the image over the network, with the same width scaling.
                                Picasso.with(cx)
                                        .load(AppController.BASE_IMG_URL + file_image)
                                        .resize(width,0).into(holder.row_news_img);
                            }
                        });

    }

    @Override
    public int getItemCount() {
        return mListNews.size();
    }
    /**
     * Builds one ACTION_SEND text intent for each activity that handles text/plain, each pinned to
     * that activity's package and class. The first becomes the chooser's main intent and the rest
     * go in EXTRA_INITIAL_INTENTS, so every handler is listed.
     */
    public static void shareTxt(Context context, String imageUri, String txt) {

        List<Intent> intentList = new ArrayList<>();
        Intent target = new Intent(Intent.ACTION_SEND);
        target.setType("text/plain");

        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(target, 0);
        if (!resInfos.isEmpty()) {
            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                if (TextUtils.equals(packageName, "com.facebook.katana")) {
                    intent.putExtra(Intent.EXTRA_TEXT, txt);

                } else
                    intent.putExtra(Intent.EXTRA_TEXT, txt);
                intent.setPackage(packageName);
                intentList.add(intent);
                // The intent is already in intentList, but the list holds the same object, so the
                // class name still applies to the entry.
                intent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
            }

        }
        // remove(0) needs at least one handler found above. The chooser title is the Arabic text
        // shown.
        Intent chooserIntent = Intent.createChooser(intentList.remove(0), "المشاركة عبر");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        context.startActivity(chooserIntent);
    }
    /**
     * Downloads url and saves it as AppController.EXTERNAL_STORGE + fileName. The two are joined
     * directly, so any separator must already be part of one of them.
     */
    public void imageDownload(Context ctx, String url, String fileName){
        Log.e("ERROR", url +" "+AppController.EXTERNAL_STORGE);
        // Picasso holds targets weakly, so targets keeps them until the adapter goes.
        Target target = getTarget(fileName);
        targets.add(target);
        Picasso.with(ctx)
                .load(url)
                .into(target);
    }

    //target to save
    private Target getTarget(final String fileName){
        // Each target writes to the fileName it was created with, so concurrent downloads do not
        // overwrite each other unless their names match.
        Log.e("ERROR","TEST2"+fileName);
        return new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from){

                Log.e("ERROR","TEST3 "+fileName);
                // Picasso calls Target methods on the main thread, so the compression and file
                // write run on a new thread to keep disk work off the UI.
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        File myDir = new File(AppController.EXTERNAL_STORGE);

                        // mkdir creates only the last directory level; its parent must already
                        // exist.
                        if (!myDir.exists()) {
                            myDir.mkdir();
                        }

                        // No separator is added, so EXTERNAL_STORGE must end with one or fileName
                        // must begin with one.
                        File file = new File(AppController.EXTERNAL_STORGE + fileName);
                        Log.e("TEST", AppController.EXTERNAL_STORGE + fileName);
                        try {
                            // createNewFile does nothing if the file exists. FileOutputStream then
                            // truncates it, so a repeated name replaces the earlier image.
                            file.createNewFile();
                            FileOutputStream ostream = new FileOutputStream(file);
                            try {
                                // Always saved as JPEG at quality 80, whatever the extension of
                                // fileName.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
                                ostream.flush();
                            } finally {
                                // Closed in finally, so the stream is released even if compress or
                                // flush throws.
                                ostream.close();
                            }

                        } catch (IOException e) {
                            // Write failures are only logged, and the caller is not told.
                            Log.e("IOException", e.getLocalizedMessage());
                        }


                    }
                }).start();

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // A failed download is only logged, and nothing is written.
                Log.e("ERROR","TEST4");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.e("ERROR","TEST5");
            }
        };
    }

}
