/*
 * Checks the issue archive screen (req 3) against a local BackendServer: the year chips in
 * categoryRecycler list the newest year first, and the main list shows one row per month for the
 * selected year. A tap on another chip changes selectedYear and reloads the months. setUp resets
 * the app's static state with EmagScreens.freshStart before starting the server, and tearDown
 * stops the server, so each test reads only its own replies.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.my.tv.universe.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import app.adapters.HomeSectionAdapter;
import backend.BackendServer;

/** The issue archive (req 3), its year filters and its issues by month. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramFragmentTest {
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
    public void yearFiltersShowThatYearsIssuesByMonth() throws Exception {
        ProgramFragment archive = (ProgramFragment) EmagScreens.open(3, null).fragment;
        assertEquals(Arrays.asList("2024", "2023"), AppRun.texts(archive.categoryRecycler));
        // 2024: one issue in June, two in March.
        List<String> months = AppRun.texts(archive.mainRecycler);
        assertTrue(months.containsAll(Arrays.asList("يونيو", "مارس")));
        // Two rows, not three issues: the adapter counts one row per month, so June (one issue)
        // plus March (two issues) gives 2.
        assertEquals(2, archive.mainRecycler.getAdapter().getItemCount());

        // Child 1 is the second chip, which is 2023 given the order asserted above; settle lets
        // the reload reply arrive before the adapter is read.
        archive.categoryRecycler.getChildAt(1).performClick();
        AppRun.settle();
        assertEquals("2023", archive.selectedYear);
        // The 2023 issues fall in January to November; the months keep the server's order, newest first.
        assertEquals(11, archive.mainRecycler.getAdapter().getItemCount());
        assertEquals(Arrays.asList("نوفمبر", "أكتوبر", "سبتمبر", "أغسطس", "يوليو", "يونيو", "مايو", "أبريل", "مارس", "فبراير", "يناير"),
                ((HomeSectionAdapter) archive.mainRecycler.getAdapter()).categoryTitles);
        // The visible texts are checked as well as the adapter's titles: the twelfth month has no
        // row because no 2023 issue falls in it.
        assertFalse(AppRun.texts(archive.mainRecycler).contains("ديسمبر"));
    }
}
