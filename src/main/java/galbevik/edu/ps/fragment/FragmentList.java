/*
 * Builds the home menu from ten clickable rows in the fragment_list layout and sends each tap to
 * another screen. Most rows create a news_ads_frag for a fixed category id. The about, college and
 * learn rows create their own fragments. Each of these is handed with a tag to
 * MainActivity.callFrag. The help row instead starts Activity_welcome and closes the current
 * activity. The fragment keeps no state of its own, and everything is wired once in onViewCreated.
 */
package galbevik.edu.ps.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import galbevik.edu.ps.AppController;
import galbevik.edu.ps.Fragment_about;
import galbevik.edu.ps.Fragment_college_det;
import galbevik.edu.ps.Fragment_college_menu;
import galbevik.edu.ps.R;
import galbevik.edu.ps.activity.Activity_welcome;
import galbevik.edu.ps.activity.MainActivity;

public class FragmentList extends Fragment {

    /**
     * Creates the fragment with an empty arguments bundle; nothing here reads arguments, so this
     * and the default constructor yield the same screen.
     */
    public static FragmentList newInstance(){
        FragmentList  fragmentList = new FragmentList();
        Bundle args = new Bundle();
        fragmentList.setArguments(args);
        return fragmentList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Every id must exist in fragment_list, because each row gets a listener below and a
        // missing view would throw NullPointerException at setOnClickListener.
        LinearLayout  llevents = view.findViewById(R.id.llevents);
        LinearLayout  llcollege = view.findViewById(R.id.llcollege);
        LinearLayout  llabout = view.findViewById(R.id.llabout);
        LinearLayout  llstudent = view.findViewById(R.id.llstudent);
        LinearLayout  lllearn = view.findViewById(R.id.lllearn);
        LinearLayout  llhandshake = view.findViewById(R.id.llhandshake);
        LinearLayout  llnewspaper = view.findViewById(R.id.llnewspaper);
        LinearLayout  llscientific = view.findViewById(R.id.llscientific);
        LinearLayout  llmeet = view.findViewById(R.id.llmeet);
        LinearLayout  llhelp = view.findViewById(R.id.llhelp);

        TextView tv_events = view.findViewById(R.id.tv_events);
        TextView tv_college = view.findViewById(R.id.tv_college);
        TextView tv_about = view.findViewById(R.id.tv_about);
        TextView tv_student = view.findViewById(R.id.tv_student);
        TextView tv_learn = view.findViewById(R.id.tv_learn);

        // Only the five row titles looked up above are passed to AppController.font with the host
        // activity; no title views are fetched for the other five rows, so they get no such call.
        AppController.font(getActivity(),tv_events);
        AppController.font(getActivity(),tv_college);
        AppController.font(getActivity(),tv_about);
        AppController.font(getActivity(),tv_student);
        AppController.font(getActivity(),tv_learn);

        // Each listener casts getActivity() to MainActivity, so this fragment works only inside
        // that activity; any other host throws ClassCastException on the first tap.
        llevents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category id "2" is the one news_ads_frag treats specially, choosing
                // Adapter_events instead of Adapter_news_ads for its list.
                news_ads_frag fragment = news_ads_frag.newInstance("2");
                ((MainActivity)getActivity()).callFrag(fragment,"news");

            }
        });

        llabout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment_about fragment = Fragment_about.newInstance("2","3");
                ((MainActivity)getActivity()).callFrag(fragment,"about");

            }
        });
        llcollege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment_college_menu fragment = Fragment_college_menu.newInstance();
                ((MainActivity)getActivity()).callFrag(fragment,"college");

            }
        });
        lllearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The learn row opens Fragment_college_det for id "8" under the tag "news8", not a
                // news_ads_frag list.
                Fragment_college_det fragment = Fragment_college_det.newInstance("8");
                ((MainActivity)getActivity()).callFrag(fragment,"news8");
            }
        });

        llstudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row and the four below each pass a different category id (27, 4, 6, 5, 3),
                // yet all of them hand callFrag the same tag "student".
                news_ads_frag fragment = news_ads_frag.newInstance("27");
                ((MainActivity)getActivity()).callFrag(fragment,"student");
            }
        });

        llhandshake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                news_ads_frag fragment = news_ads_frag.newInstance("4");
                ((MainActivity)getActivity()).callFrag(fragment,"student");
            }
        });
        llnewspaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                news_ads_frag fragment = news_ads_frag.newInstance("6");
                ((MainActivity)getActivity()).callFrag(fragment,"student");
            }
        });
        llscientific.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                news_ads_frag fragment = news_ads_frag.newInstance("5");
                ((MainActivity)getActivity()).callFrag(fragment,"student");
            }
        });

        llmeet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                news_ads_frag fragment = news_ads_frag.newInstance("3");
                ((MainActivity)getActivity()).callFrag(fragment,"student");
            }
        });

        llhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host after starting Activity_welcome removes it from the back
                // stack, so Back from the welcome screen does not return to this menu.
                Intent intent = new Intent(getActivity(),Activity_welcome.class);
                startActivity(intent);
                getActivity().finish();
            }
        });


        super.onViewCreated(view, savedInstanceState);
    }
}
