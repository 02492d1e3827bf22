package galbevik.edu.ps.objects;

import java.io.Serializable;

/**
 * One news, event or ad item, as the server sends it and the news table stores it. Serializable so
 * news_details_frag can put it in its arguments.
 */
public class News implements Serializable {
    String id, title, img, date, details, summary, category;

    public News(String id, String title, String img, String date, String details, String summary, String category) {
        this.id = id;
        this.title = title;
        this.img = img;
        this.date = date;
        this.details = details;
        this.summary = summary;
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getDate() {
        return date;
    }

    public String getDetails() {
        return details;
    }

    public String getSummary() {
        return summary;
    }

    public String getCategory() {
        return category;
    }
}
