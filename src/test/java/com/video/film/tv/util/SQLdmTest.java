/*
 * Checks the film catalogue bundled as assets/data.db as the screens read it through SQLdm and
 * MoreActivity. Each genre page of MoreActivity must list only films of that genre rated 8.x, and
 * type 8 must list 120 films; each news region must have items whose content holds a picture and a
 * link. The queries must not leave databases open, and each ArticleModel quote must appear in its
 * asset article. An old copy of data.db is deleted once before the class so the bundled asset is
 * copied afresh.
 */
package com.video.film.tv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.RecyclerView;

import com.video.film.tv.App;
import com.video.film.tv.R;
import com.video.film.tv.activity.MoreActivity;
import com.video.film.tv.adapter.MoreAdapter;
import com.video.film.tv.entity.ArticleModel;
import com.video.film.tv.entity.DataModel;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The bundled catalogue (assets/data.db, a1/tN.txt) as the film screens read it. */
@RunWith(RobolectricTestRunner.class)
public class SQLdmTest {

    @BeforeClass
    public static void dropOldCopy() {
        // SQLdm keeps an existing copy, so a copy of an older data.db would hide the asset.
        new File("/data/data/com.xahdn.uiyii.sj/databases/data.db").delete();
    }

    /**
     * Opens MoreActivity with the given type extra and returns the list its MoreAdapter holds
     * right after setup, so only data loaded during creation is seen.
     */
    private static List<DataModel> more(int type) {
        Intent intent = new Intent(App.getContext(), MoreActivity.class).putExtra("type", type);
        MoreActivity a = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        return ((MoreAdapter) rv.getAdapter()).getData();
    }

    @Test
    public void moreScreenListsEachGenreRatedEightAndTheRestOfTheCatalogue() {
        // The index in this array is the type extra: type 0 is "动作", through type 5 for "奇幻".
        String[] genres = {"动作", "爱情", "科幻", "惊悚", "喜剧", "奇幻"};
        for (int i = 0; i < genres.length; i++) {
            List<DataModel> films = more(i);
            assertFalse(genres[i], films.isEmpty());
            for (DataModel f : films) {
                // The score doubles as the failure message, so a failing film shows its score.
                assertTrue(f.getScore(), f.getScore().startsWith("8."));
                assertTrue(f.getType(), f.getType().contains(genres[i]));
            }
        }
        // Type 8 is expected to give 120 films, with no genre or score check.
        assertEquals(120, more(8).size());
    }

    @Test
    public void everyRegionHasNewsAndContentCarriesAPictureAndALink() {
        for (String region : new String[]{"华语", "好莱坞", "日本", "欧洲", "其他"}) {
            List<DataModel> news = SQLdm.queryNewsType(region);
            assertFalse(region, news.isEmpty());
            for (DataModel n : news) {
                assertEquals(region, n.getType());
                // Plain substring checks: the content must hold at least one <img and one <a tag.
                assertTrue(n.getContent().contains("<img ") && n.getContent().contains("<a "));
                assertTrue(n.getImg().startsWith("file:///android_asset/img/"));
            }
        }
        List<DataModel> films = SQLdm.queryFilmData();
        // ArticleFrament picks two films from any offset below films.size() - 2.
        assertEquals(2, SQLdm.queryFilmRandom(films.size() - 3).size());
        assertTrue(films.get(0).getContent().contains("<img "));
    }

    @Test
    public void queriesCloseTheirDatabase() {
        int before = openDatabases();
        SQLdm.queryFilmData();
        SQLdm.queryFilmRandom(0);
        SQLdm.queryFilmType("动作");
        SQLdm.queryNewsType("日本");
        SQLdm.queryDramaData();
        SQLdm.queryDramaType("剧");
        // "<=" allows databases closed during the queries; a query that leaves its database open
        // raises the count.
        assertTrue(openDatabases() <= before);
    }

    private static int openDatabases() {
        // getActiveDatabases is not public API, so it is reached by reflection; it lists the
        // databases still open in this process.
        List<?> open = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        return open.size();
    }

    @Test
    public void everyQuoteHasItsArticle() {
        for (ArticleModel m : ArticleModel.getData()) {
            // The file path is the failure message; each article must contain the title inside 《》
            // marks.
            assertTrue(m.filePath, ThisUtils.getStringFromAssets(m.filePath).contains("《" + m.title + "》"));
        }
    }
}
