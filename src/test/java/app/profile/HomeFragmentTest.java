/*
 * Checks the home page's continue-reading block. A reading position is stored for the profile, and
 * the issue's PDF is already in the app cache. Tapping the card then opens the reader (request 34)
 * at the saved page, with no download. The reader intent reuses extras: is_radio carries the
 * cached file name and theme_color carries the page. The test signs in before seeding the reading
 * data, because positions are keyed by profile.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.universe.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import ae.admedia.majid.emag.R;
import backend.BackendServer;

/** The home page's "continue reading" block. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        EmagScreens.freshStart();
        server = new BackendServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void continueReadingOpensTheDownloadedIssueAtItsPage() throws Exception {
        EmagScreens.signIn("501", "token-sara-501", 7001);
        // The reader left the science issue at page 7, and its PDF is still in the cache.
        server.magazine.reading.put("p7001", new LinkedHashMap<>(Map.of("3002", "7")));
        // The file name is the issue's title with its spaces turned into underscores, and it must
        // match the name the app derives exactly, or the card would not find the cached copy.
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "كريم_-_عدد_العلوم");
        Files.copy(BackendServer.DATA.resolve("issue.pdf"), pdf.toPath());

        MainActivityEMAG home = EmagScreens.open(1, null);
        RecyclerView sections = ((HomeFragment) home.fragment).recyclerMain;
        View reading = null;
        // Sections are found by their first text rather than by position. If none matches, reading
        // stays null and the next step throws.
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (AppRun.texts(sections.getChildAt(i)).get(0).equals("تابع القراءة")) {
                reading = sections.getChildAt(i);
            }
        }
        RecyclerView cards = reading.findViewById(R.id.category_recycler);
        assertEquals(1, cards.getAdapter().getItemCount());
        cards.getChildAt(0).performClick();

        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(34, reader.getIntExtra("req_frag", 0));
        assertEquals("3002", reader.getStringExtra("media_id"));
        // is_radio carries the cached file's name, so the reader opens the local copy.
        assertEquals(pdf.getName(), reader.getStringExtra("is_radio"));
        // theme_color carries the stored page, here the "7" seeded above.
        assertEquals("7", reader.getStringExtra("theme_color"));
    }
}
