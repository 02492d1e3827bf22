/*
 * Binds a list of News items to event rows (R.layout.row_events), each showing a month name, a
 * time and a title. onCreateViewHolder inflates a row, and MyViewHolder finds its three text
 * views, applies AppController.font to each, and passes row clicks with the holder's position to
 * the listener given to setmItemClickListener. onBindViewHolder cuts the item's date string at its
 * first dot, parses it, and formats it twice through format2: once as an English month
 * abbreviation passed to getMonth, and once as an HH:mm time. A listener must be set before any
 * row is clicked.
 */
package galbevik.edu.ps.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import galbevik.edu.ps.AppController;
import galbevik.edu.ps.R;
import galbevik.edu.ps.objects.News;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Adapter_events extends RecyclerView.Adapter<Adapter_events.MyViewHolder> {
    ArrayList<News> mListNews;
    /**
     * Shared by both formats in onBindViewHolder and replaced with a new SimpleDateFormat on each
     * pass, so it holds only the last pattern used.
     */
    SimpleDateFormat format2;
    public Adapter_events(ArrayList<News> mListNews) {
        this.mListNews = mListNews;
    }

    public ArrayList<News> getmListNews() {
        return mListNews;
    }

    public void setmListNews(ArrayList<News> mListNews) {
        this.mListNews = mListNews;
    }

    OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView row_events_month,row_events_day,row_events_title;
        public MyViewHolder(View view) {
            super(view);
            row_events_day = view.findViewById(R.id.row_events_day);
            row_events_month = view.findViewById(R.id.row_events_month);
            row_events_title = view.findViewById(R.id.row_events_title);
            AppController.font(row_events_day.getContext(),row_events_day);
            AppController.font(row_events_month.getContext(),row_events_month);
            AppController.font(row_events_title.getContext(),row_events_title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("ERROR","click");
                    // getPosition gives this holder's current adapter position, so the listener
                    // can index into mListNews.
                    mItemClickListener.onItemClick(view, getPosition());
                }
            });
        }
    }

    public void setmItemClickListener(Adapter_events.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_events, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The date string must contain a dot. For example, "2019-03-05T14:30:00.123" becomes
        // "2019-03-05T14:30:00", which matches format1's pattern.
        String input_date=mListNews.get(position).getDate().substring(0, mListNews.get(position).getDate().indexOf("."));
        Date dt=null;
        try {
            dt=format1.parse(input_date);
            System.out.println(input_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The English locale makes the abbreviation match getMonth's labels. For example, March
        // formats as "Mar", which getMonth uppercases to "MAR".
        format2 = new SimpleDateFormat("MMM", Locale.ENGLISH);
        String date = getMonth(format2.format(dt)) + " ";
        holder.row_events_month.setText(date);


        // The time goes into the day field. For example, a parsed 14:30:00 shows as "14:30".
        format2 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        String time = format2.format(dt);
        holder.row_events_day.setText(time);

        holder.row_events_title.setText(mListNews.get(position).getTitle());

    }
    /**
     * Uppercases the abbreviation and returns the matching Arabic month name. Any other input
     * leaves month null, and the concatenation in onBindViewHolder then shows "null ".
     */
    public String getMonth(String month_s){
        String month=null;
        switch (month_s.toUpperCase()){
            case "JAN":
                month="يناير";
                break;
            case "FEB":
                month="فبراير";
                break;
            case "MAR":
                month="مارس";
                break;
            case "APR":
                month="إبريل";
                break;
            case "MAY":
                month="مايو";
                break;
            case "JUN":
                month="يونيو";
                break;
            case "JUL":
                month="يوليو";
                break;
            case "AUG":
                month="أغسطس";
                break;
            case "SEP":
                month="سبتمبر";
                break;
            case "OCT":
                month="أكتوبر";
                break;
            case "NOV":
                month="نوفمبر";
                break;
            case "DEC":
                month="ديسمبر";
                break;

        }
        return month;
    }
    @Override
    public int getItemCount() {
        return mListNews.size();
    }
}
