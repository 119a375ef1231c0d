/*
 * Feeds recorded JSON replies, read from files under stubs/backend/data/parser, to CatalogParser's
 * static methods and checks the model objects they build. Each method maps one reply shape to a
 * list of ContentItem subclasses, a list of categories, a map keyed by section label, month or
 * result group, or one Gallery; small inline JSON strings cover empty and odd inputs. Robolectric
 * supplies the Context that parseCatalog needs to resolve its string-resource keys. The tests
 * share no state; reply is their only helper.
 */
package app.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ae.admedia.majid.emag.R;
import android.app.Application;
import android.content.Context;
import app.model.Actor;
import app.model.Category;
import app.model.Category2;
import app.model.ContentItem;
import app.model.Gallery;
import app.model.MediaItem;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The magazine part's parser on the replies the backend stand-in serves
 * (stubs/backend/data/parser, one file per path the screens call).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatalogParserTest {

    /**
     * The path is relative to the working directory, so the tests must run where stubs/ is found;
     * decoding as UTF-8 keeps the Arabic titles equal to the literals.
     */
    static String reply(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/backend/data/parser", name + ".json")), StandardCharsets.UTF_8);
    }

    @Test
    public void itemsProgramsActorsAndCategories() throws Exception {
        // The second argument is set on the items as themeColor, as item 1 shows.
        List<ContentItem> videos = CatalogParser.parseItems(reply("endpoint_genres_videos_by_genre"), "pink");
        assertEquals(2, videos.size());
        assertEquals("901", videos.get(0).id);
        assertEquals("مغامرات كريم", videos.get(0).title);
        assertEquals("501", videos.get(0).supplierKey);
        assertEquals("pink", videos.get(1).themeColor);

        List<ContentItem> programs = CatalogParser.parsePrograms(reply("endpoint_publisher_bookmarks_issue"));
        assertEquals(1, programs.size());
        // parsePrograms builds MediaItem objects behind the ContentItem list type; the cast
        // reaches image, brief and itemPurchaseId.
        MediaItem issue = (MediaItem) programs.get(0);
        assertEquals("العدد ٢٢٠٠", issue.title);
        assertEquals("issues/2200_large.jpg", issue.image);
        assertEquals("ملخص العدد", issue.brief);
        assertEquals("p77", issue.itemPurchaseId);

        // The boolean chooses which image path goes into Actor.image: with false item 1 carries
        // its icon path.
        List<ContentItem> actors = CatalogParser.parseActors(reply("nand_listCastByType"), true);
        assertEquals(2, actors.size());
        Actor karim = (Actor) actors.get(0);
        assertEquals("كريم", karim.title);
        assertEquals("cast/karim.png", karim.image);
        assertEquals("501", karim.showId);
        assertEquals("cast/kaslan_icon.png", ((Actor) CatalogParser.parseActors(reply("nand_listCastByType"), false).get(1)).image);
        // An empty data array gives an empty list rather than null.
        assertTrue(CatalogParser.parseActors("{\"data\":[]}", true).isEmpty());

        ArrayList<Category> categories = CatalogParser.parseCategories(reply("endpoint_genres_filled_categories_by_genre"));
        assertEquals(3, categories.size());
        // The pickers show name and title.
        assertEquals("مغامرات", categories.get(0).name);
        assertEquals("مغامرات", categories.get(0).title);
        assertNull(categories.get(2).name);
    }

    @Test
    public void characterCatalogKeyedBySectionLabel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Section keys are localized strings from R.string, so the test builds each key through
        // the same Context the parser gets.
        HashMap<String, List<ContentItem>> catalog = CatalogParser.parseCatalog(context, reply("nand_majid_character"));
        assertEquals(1, catalog.get(context.getString(R.string.str_program)).size());
        assertEquals("2", ((MediaItem) catalog.get(context.getString(R.string.str_program)).get(0)).episodeCount);
        assertEquals("601", catalog.get(context.getString(R.string.str_movies)).get(0).id);
        assertEquals(1, catalog.get(context.getString(R.string.str_series)).size());
        List<ContentItem> authors = catalog.get(context.getString(R.string.str_author));
        assertEquals(2, authors.size());
        // Author entries are Actor objects that also carry an English title.
        assertEquals("Karim", ((Actor) authors.get(0)).title_en);
        // An empty programs object yields an empty map, with no key mapped to an empty list.
        assertTrue(CatalogParser.parseCatalog(context, "{\"programs\":{}}").isEmpty());
    }

    @Test
    public void issueListsKeepPublishedOrTitledItems() throws Exception {
        // With an empty section type, items neither published nor titled are dropped; the first
        // kept item's pages become its relatedItems as GalleryImage entries.
        List<ContentItem> home = CatalogParser.parseItems2(reply("endpoint_mango_publisher_custom_issues_lists"), "");
        // i3 is unpublished but titled, i4 has neither and is dropped.
        assertEquals(2, home.size());
        MediaItem first = (MediaItem) home.get(0);
        assertEquals("العدد ٢٢٠٠", first.title);
        assertEquals(2, first.relatedItems.size());
        assertEquals("issues/2200/p2.jpg", ((Gallery.GalleryImage) first.relatedItems.get(0)).imageUrl);
        // With custom_issue as the type three items are kept, one more than with an empty type, so
        // the type changes which items the filter keeps.
        assertEquals(3, CatalogParser.parseItems2(reply("endpoint_mango_publisher_custom_issues_lists"), "custom_issue").size());
        // A data object with no items yields an empty list.
        assertTrue(CatalogParser.parseItems2("{\"data\":{}}", "").isEmpty());
    }

    @Test
    public void homeSectionsCarryTypeEndpointAndInlineItems() throws Exception {
        // One Category2 per block; a block's inline items are MediaItem or Category objects
        // depending on its type, and a block with none gets an empty list.
        ArrayList<Category2> sections = CatalogParser.parseCategories2(reply("endpoint_issues_blocks_list_blocks"));
        assertEquals(3, sections.size());
        Category2 latest = sections.get(0);
        assertEquals("latest", latest.getType());
        assertEquals("أحدث الأعداد", latest.title);
        assertEquals("endpoint/mango_publisher/custom_issues_lists?key=YOUR_API_KEY&type=latest", latest.endpoint);
        // analyticsId is set to the same string as endpoint.
        assertEquals(latest.endpoint, latest.analyticsId);
        assertEquals("1", latest.showMore);
        assertEquals(1, latest.items.size());
        // Each inline item is tagged with its section's type.
        assertEquals("latest", ((MediaItem) latest.items.get(0)).sectionType);
        assertEquals("مغامرات", ((Category) sections.get(1).items.get(0)).name);
        assertTrue(sections.get(2).items.isEmpty());
    }

    @Test
    public void groupedIssuesBySectionAndMonth() throws Exception {
        // Map keys are the Arabic month names that AppUtils.getArabicMonthPadded builds from
        // two-digit month numbers, so the test builds its keys the same way; no key is made for
        // 03.
        HashMap<String, List<ContentItem>> byMonth = CatalogParser.parseGroupedItems(reply("endpoint_publisher_list_issues_filters"));
        assertEquals(2, byMonth.size());
        assertEquals(1, byMonth.get(app.dialog.AppUtils.getArabicMonthPadded("01")).size());
        assertFalse(byMonth.containsKey(app.dialog.AppUtils.getArabicMonthPadded("03")));

        // Search results are grouped by section name; only issues is present here, and each item
        // carries its own resultCount.
        HashMap<String, List<ContentItem>> search = CatalogParser.parseGroupedItems2(reply("endpoint_media_publisher_search"));
        assertEquals(1, search.size());
        List<ContentItem> issues = search.get("issues");
        assertEquals(2, issues.size());
        assertEquals("2", ((MediaItem) issues.get(1)).resultCount);
    }

    @Test
    public void issueDetailWithPagesAndRelatedIssues() throws Exception {
        // Issue fields, pages and related issues are all read from the one detail reply into a
        // single Gallery.
        Gallery issue = CatalogParser.parseIssue(reply("endpoint_media_publisher_issue_detail"));
        assertEquals("i1", issue.id);
        assertEquals("العدد ٢٢٠٠", issue.name);
        assertEquals("yes", issue.paid);
        assertEquals("2024-01-03", issue.date);
        assertEquals("issues/2200.jpg", issue.imageUrl);
        assertEquals("4", issue.continueReadingPage);
        assertEquals("yes", issue.requiresLogin);
        // Pages are stored last first; a page without image_url is kept.
        assertEquals(3, issue.galleryItems.size());
        assertNull(((Gallery.GalleryImage) issue.galleryItems.get(0)).imageUrl);
        assertEquals("issues/2200/p1.jpg", ((Gallery.GalleryImage) issue.galleryItems.get(2)).imageUrl);
        assertEquals(1, issue.relatedItems.size());
        assertEquals("i7", issue.relatedItems.get(0).id);

        // When gallery is a string instead of a list, the page list comes out empty while the
        // issue fields still parse.
        Gallery empty = CatalogParser.parseIssue("{\"data\":{\"issue\":{\"title\":\"x\"},\"gallery\":\"none\"}}");
        assertEquals("x", empty.name);
        assertTrue(empty.galleryItems.isEmpty());
    }
}
