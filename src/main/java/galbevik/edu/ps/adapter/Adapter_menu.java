/*
 * Shows menu entries, each a text and an image resource, in R.layout.row_menu rows and turns a tap
 * into navigation. The holder's click handler reads the tapped entry's cat_id. For "H" it starts
 * Activity_welcome and finishes act; for the other handled ids it builds a fragment and passes it
 * with a tag to MainActivity.callFrag. Every case except "H" casts act to MainActivity, so the
 * activity passed in must be one before those entries are tapped.
 */
package galbevik.edu.ps.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import galbevik.edu.ps.Fragment_about;
import galbevik.edu.ps.Fragment_college_det;
import galbevik.edu.ps.Fragment_college_menu;
import galbevik.edu.ps.R;
import galbevik.edu.ps.activity.Activity_welcome;
import galbevik.edu.ps.activity.MainActivity;
import galbevik.edu.ps.fragment.news_ads_frag;
import galbevik.edu.ps.objects.Menu;

import java.util.ArrayList;

public class Adapter_menu extends RecyclerView.Adapter<Adapter_menu.MyViewHolder> {
    Activity act;
    public Adapter_menu(ArrayList<Menu> mListMenu, Activity act) {
        this.mListMenu = mListMenu;
        this.act = act;
    }

    /**
     * The entries shown, in order. Click handling looks entries up by position in this list.
     */
    ArrayList<Menu> mListMenu;


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_menu, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView menu_img;
        public TextView menu_txt;
        /**
         * Holds the position of the most recent click on this holder.
         */
        int pos;
        public MyViewHolder(View view) {
            super(view);
            menu_img = view.findViewById(R.id.menu_img);
            menu_txt = view.findViewById(R.id.menu_txt);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("ERROR","click");
                    pos=getPosition();
                    // A cat_id with no matching case does nothing on tap.
                    switch (mListMenu.get(pos).getCat_id()){
                        case "2":
                        case "27":
                        case "4":
                        case "6":
                        case "5":
                        case "3":
                        // The six news ids share one branch. For example, "27" opens
                        // news_ads_frag.newInstance("27") under the tag "news".
                        news_ads_frag fragment = news_ads_frag.newInstance(mListMenu.get(pos).getCat_id());
                        ((MainActivity) act).callFrag(fragment, "news");
                        break;
                        case "C":
                            Fragment_college_menu fragment_college_menu =  Fragment_college_menu.newInstance();
                            ((MainActivity) act).callFrag(fragment_college_menu, "college");
                        break;
                        case "A":
                            Fragment_about fragment_about =  Fragment_about.newInstance("2","3");
                            ((MainActivity) act).callFrag(fragment_about, "about");
                        break;
                        case "H":
                            // The "H" entry leaves the fragment flow: it opens the welcome
                            // activity and then closes act.
                            Intent intent =new Intent(act, Activity_welcome.class);
                            act.startActivity(intent);
                            act.finish();
                            break;
                        case "L":
                            // The "L" entry opens the college detail fragment with the fixed id
                            // "8", under the tag "news8".
                            Fragment_college_det fr =  Fragment_college_det.newInstance("8");
                            ((MainActivity) act).callFrag(fr, "news8");
                            break;
                    }
                }
            });
        }
    }



    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.menu_txt.setText(mListMenu.get(position).getTxt());
        // getImg is used as a drawable resource id, not as a URL.
        holder.menu_img.setImageResource(mListMenu.get(position).getImg());
        Log.e("MENU",mListMenu.get(position).getTxt());
    }

    @Override
    public int getItemCount() {
        return mListMenu.size();
    }
}
