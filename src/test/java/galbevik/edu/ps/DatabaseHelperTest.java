package galbevik.edu.ps;

import galbevik.edu.ps.objects.News;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class DatabaseHelperTest extends AppHarness {

    private static News news(String id, String title, String category) {
        return new News(id, title, "/" + id + ".png", "2026-03-0" + id + "T10:00:00.000", "<p>" + title + "</p>", "s" + id, category);
    }

    private static String ids(ArrayList<News> list) {
        StringBuilder ids = new StringBuilder();
        for (News news : list) {
            ids.append(news.getId()).append(news.getCategory()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void insertSkipsDuplicatesAndGetNewsFiltersNewestFirst() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertNews(new ArrayList<>(Arrays.asList(news("1", "a", "1"), news("2", "b", "1"), news("2", "b", "5"))));
        db.insertNews(new ArrayList<>(Arrays.asList(news("2", "changed", "1"), news("3", "c", "1"))));

        assertEquals("31 21 11", ids(db.getNews("", "1")));
        assertEquals(2, db.getNews("2", "").size());
        assertEquals("25", ids(db.getNews("2", "5")));
        assertEquals("b", db.getNews("2", "1").get(0).getTitle());
        assertEquals(4, db.getNews("", "").size());
        assertEquals("3", db.getMaxNews("1"));
        assertEquals("0", db.getMaxNews("30"));
    }

    @Test
    public void updateKeepsEmptyFieldsAndDeleteEmptiesTheTable() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertNews(new ArrayList<>(Arrays.asList(news("1", "a", "1"))));
        db.updateNews(new News("1", "new title", "", "", "", "", ""));
        News stored = db.getNews("1", "1").get(0);
        assertEquals("new title", stored.getTitle());
        assertEquals("/1.png", stored.getImg());
        assertEquals("<p>a</p>", stored.getDetails());
        assertEquals("s1", stored.getSummary());

        db.deleteNews();
        assertEquals(0, db.getNews("", "").size());
    }
}
