/*
 * Shows a menu of seven college rows and turns a tap on any row into a detail screen. onCreateView
 * inflates the layout, and onViewCreated looks up each row and gives it its own click listener.
 * Each listener builds a Fragment_college_det with its own id, "1" to "7", and asks the host
 * MainActivity to push it with callFrag under its own tag, "news1" to "news7". The host must be a
 * MainActivity, since every listener casts getActivity() to it.
 */
package galbevik.edu.ps;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import galbevik.edu.ps.activity.MainActivity;

public class Fragment_college_menu extends Fragment {
    
    /**
     * Sets an empty arguments Bundle, so getArguments() is non-null for this fragment even though
     * nothing is read from it.
     */
    public static Fragment_college_menu newInstance() {
        Fragment_college_menu fragment = new Fragment_college_menu();
        fragment.setArguments(new Bundle());
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_college_menu, container, false);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        LinearLayout ll_doc;
        LinearLayout ll_raw;
        LinearLayout ll_engineering;
        LinearLayout ll_money;
        LinearLayout ll_diploma;
        LinearLayout ll_hum;
        LinearLayout ll_isystem;
        
        // Each id must exist in fragment_college_menu, since a lookup that finds nothing leaves
        // the variable null and the setOnClickListener call below then throws.
        ll_doc = view.findViewById(R.id.ll_doc);
        ll_raw = view.findViewById(R.id.llraw);
        ll_engineering = view.findViewById(R.id.llenginee);
        ll_money = view.findViewById(R.id.llmoney);
        ll_diploma = view.findViewById(R.id.lldiploma);
        ll_hum = view.findViewById(R.id.llhuman);
        ll_isystem = view.findViewById(R.id.llisystem);
        
        ll_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row has its own tag, so callFrag ignores a second tap only on the row whose
                // detail screen is already on top, and tapping another row still pushes a new
                // screen. None of these tags equals "news" or "det", so the volume keys in
                // MainActivity leave text sizes alone while a detail screen opened here is on top.
                Fragment_college_det fragment_college_det = Fragment_college_det.newInstance("1");
                ((MainActivity) getActivity()).callFrag(fragment_college_det, "news1");
                
            }
        });
        ll_raw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment_college_det fragment_college_det = Fragment_college_det.newInstance("2");
                ((MainActivity) getActivity()).callFrag(fragment_college_det, "news2");
            }
        });
        
        ll_engineering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment_college_det fragment_college_det = Fragment_college_det.newInstance("3");
                ((MainActivity) getActivity()).callFrag(fragment_college_det, "news3");
                
            }
        });
        
        ll_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment_college_det fragment_college_det = Fragment_college_det.newInstance("4");
                ((MainActivity) getActivity()).callFrag(fragment_college_det, "news4");
            }
        });
        
        ll_hum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The human row sends id "5" and the diploma row below sends "6", so the ids
                // follow the order of these listeners, not the order in which the views were
                // declared.
                Fragment_college_det fragment_college_det = Fragment_college_det.newInstance("5");
                ((MainActivity) getActivity()).callFrag(fragment_college_det, "news5");
            }
        });
        ll_diploma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment_college_det fragment_college_det = Fragment_college_det.newInstance("6");
                ((MainActivity) getActivity()).callFrag(fragment_college_det, "news6");
            }
        });
        ll_isystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment_college_det fragment_college_det = Fragment_college_det.newInstance("7");
                ((MainActivity) getActivity()).callFrag(fragment_college_det, "news7");
            }
        });
        
    }
    
}
