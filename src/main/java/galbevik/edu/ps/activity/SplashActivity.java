/*
 * Shows a splash screen for a fixed time and then opens the welcome screen on the first launch, or
 * MainActivity on later launches, finishing itself either way. Before the timer starts, onCreate
 * makes sure the external image folder exists and deletes the files directly inside it. getNews,
 * imageDownload and getTarget form a separate chain: they fetch one page of category news, load
 * each item's image with Picasso and write it to that folder as a JPEG named A0, A1 and so on.
 */
package galbevik.edu.ps.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import galbevik.edu.ps.AppController;
import galbevik.edu.ps.PrefManager;
import galbevik.edu.ps.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    private static int SPLASH_TIME_OUT = 5000;
    
    ImageView img_splash;
    int imageCount = 0;
    private PrefManager prefManager;
    private final ArrayList<Target> targets = new ArrayList<>();
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
        img_splash = findViewById(R.id.img_splash);
        
        TextView tv = findViewById(R.id.textView);
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "ZahraArabic-Bold.otf"));
        
        
        final Animation animationDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        img_splash.startAnimation(animationDown);
        
        
        // mkdir creates only the last folder of the path and its result is ignored, so the parent
        // directories must already exist.
        File myDir = new File(AppController.EXTERNAL_STORGE);
        
        if (!myDir.exists()) {
            myDir.mkdir();
            Log.e("error", "mkdir");
        } else {
            Log.e("error", "exdir");
        }
        
        // Only direct children are deleted. File.delete fails on a subfolder that is not empty, so
        // nested folders and their files remain.
        File dir = new File(AppController.EXTERNAL_STORGE);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                Log.e("ERROR", "DELETE");
                new File(dir, children[i]).delete();
            }
        }
        
        call_screen();
    }
    
    public void call_screen() {
        // The Handler is created on the main thread, so run executes there once SPLASH_TIME_OUT of
        // 5000 ms has passed.
        new Handler().postDelayed(new Runnable() {
            
            /*
             * Showing splash screen with a timer.
             */
            
            @Override
            public void run() {
                // check for first time launch - if it is first time show
                // welcome screen
                if (AppController.mPrefManager.isFirstTimeLaunch()) {
                    // The flag is cleared before the welcome screen opens, so even if the user
                    // leaves it early, the next launch goes straight to MainActivity.
                    AppController.mPrefManager.setFirstTimeLaunch(false);
                    startActivity(new Intent(SplashActivity.this, Activity_welcome.class));
                    finish();
                } else {
                    
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    mainIntent.putExtra("splash", "0");
                    SplashActivity.this.startActivity(mainIntent);
                    SplashActivity.this.finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }
    
    public void getNews() {
        
        // Asks for one item on the first page. The response must be a JSON array whose objects
        // carry an img_File name.
        StringRequest strReq = new StringRequest(AppController.GET_CATEGORY_NEWS + "&count=1&page=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ERROR", response);
                try {
                    JSONArray jsonarray = new JSONArray(response);
                    // An empty array downloads nothing. An item without img_File throws
                    // JSONException, which is caught, so that item and every item after it are
                    // skipped.
                    if (jsonarray.length() > 0) {
                        JSONObject obj;
                        for (int i = 0; i < jsonarray.length(); i++) {
                            obj = (JSONObject) jsonarray.get(i);
                            imageDownload(getApplicationContext(), AppController.BASE_IMG_URL, obj.getString("img_File"));
                        }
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
        AppController.getInstance().addToRequestQueue(strReq, 2000);
    }
    
    public void imageDownload(Context ctx, String url, String imageName) {
        // Characters in the allowed set, including space and %, are kept as they are, so a name
        // such as "a b%20.jpg" stays unchanged, while letters outside ASCII become percent
        // escapes.
        imageName = Uri.encode(imageName, "@#&=*+-_.,:!?()/~'% ");
        
        Log.e("ERROR", url + " " + AppController.EXTERNAL_STORGE);
        // Each target gets the name "A" plus a counter (A0, A1, ...), so names do not collide
        // within one activity instance. Picasso holds targets weakly, so targets keeps them.
        Target target = getTarget("A" + imageCount++);
        targets.add(target);
        // The image URL is url followed directly by the encoded name, with no separator added.
        Picasso.with(ctx).load(url + imageName).into(target);
        
        
    }
    
    private Target getTarget(final String fileName) {
        Log.e("ERROR", "TEST2" + fileName);
        return new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                Log.e("ERROR", "TEST3 " + fileName);
                // Picasso calls onBitmapLoaded on the main thread, so compressing and writing the
                // file happen on a new thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        
                        File myDir = new File(AppController.EXTERNAL_STORGE);
                        if (!myDir.exists()) {
                            myDir.mkdir();
                        }
                        // The name is appended to EXTERNAL_STORGE with no separator, so the file
                        // lands inside the folder only when that path ends in one.
                        File file = new File(AppController.EXTERNAL_STORGE + fileName);
                        Log.e("TEST", AppController.EXTERNAL_STORGE + fileName);
                        try {
                            
                            // createNewFile returns false when the file already exists, and
                            // FileOutputStream truncates it anyway, so an image with the same name
                            // replaces the old one.
                            file.createNewFile();
                            FileOutputStream ostream = new FileOutputStream(file);
                            try {
                                // Saved as JPEG at quality 80 out of 100, and any transparency in
                                // the bitmap is not kept.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
                                ostream.flush();
                            } finally {
                                ostream.close();
                            }
                        } catch (IOException e) {
                            Log.e("IOException", e.getLocalizedMessage());
                        }
                    }
                }).start();
                
            }
            
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // A failed download is only logged and leaves no file.
                Log.e("ERROR", "TEST4");
            }
            
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.e("ERROR", "TEST5");
            }
        };
    }
}
