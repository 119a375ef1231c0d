/*
 * Runs CatalogParser's static methods over recorded JSON replies read from disk and checks which
 * reply fields land in which model properties, including cases where the mapping is not one to
 * one. Every test reads its input through reply(), so the working directory of the run must
 * contain stubs/backend/data/parser. Tests that build catalogs keyed by section label pass the
 * Robolectric application context, because those keys are the app's string resources rather than
 * fixed text.
 */
package app.catalog.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ae.admedia.majid.emag.R;
import android.app.Application;
import android.content.Context;
import app.model.CastModel;
import app.model.ContentItem;
import app.model.ContentListModel;
import app.model.ItemModel;
import app.model.LabelModel;
import app.model.MediaItem;
import app.model.MostViewedModel;
import app.model.PlaylistModel;
import app.model.ProductModel;
import app.model.SectionModel;
import app.model.VideoModel;
import com.my.tv.ott.MainActivityOTT;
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
 * The video part's parser on the replies the backend stand-in serves
 * (stubs/backend/data/parser, one file per path the screens call).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatalogParserTest {

    /**
     * Decodes as UTF-8, which the Arabic text asserted below needs; the path is relative, so a run
     * from another directory fails with NoSuchFileException.
     */
    static String reply(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/backend/data/parser", name + ".json")), StandardCharsets.UTF_8);
    }

    @Test
    public void castListTakesImageFromUrlOrIcon() throws Exception {
        String json = reply("nand_listCastByType");
        // The boolean changes where imgUrl comes from: with false, the second member gets
        // cast/kaslan_icon.png instead.
        List<ContentItem> cast = CatalogParser.parseShows(json, true);
        assertEquals(2, cast.size());
        CastModel karim = (CastModel) cast.get(0);
        assertEquals("11", karim.id);
        assertEquals("Karim", karim.nameEn);
        assertEquals("cast/karim.png", karim.imgUrl);
        // coverUrl holds a colour code here, not an image path.
        assertEquals("#f5a623", karim.coverUrl);
        assertNull(((CastModel) cast.get(1)).descriptionAr);
        assertEquals("cast/kaslan_icon.png", ((CastModel) CatalogParser.parseShows(json, false).get(1)).imgUrl);
        // An empty data array gives an empty list, not null.
        assertTrue(CatalogParser.parseShows("{\"data\":[]}", true).isEmpty());
    }

    @Test
    public void categoryChipsAndGames() throws Exception {
        ArrayList<SectionModel> chips = CatalogParser.parseCategories(reply("endpoint_genres_filled_categories_by_genre"));
        assertEquals(3, chips.size());
        assertEquals("31", chips.get(0).id);
        // title takes the Arabic name and subtitle the English one; the third chip's title comes
        // back null.
        assertEquals("مغامرات", chips.get(0).title);
        assertEquals("Adventure", chips.get(0).subtitle);
        assertNull(chips.get(2).title);

        // Games go through parseBanners and come back as ProductModel.
        List<ContentItem> games = CatalogParser.parseBanners(reply("endpoint_games_list_games"));
        assertEquals(2, games.size());
        ProductModel puzzle = (ProductModel) games.get(0);
        // The names the game screens read: title in name, image in type, app link in code.
        assertEquals("لغز كريم", puzzle.name);
        assertEquals("رتب القطع", puzzle.title);
        assertEquals("games/puzzle.png", puzzle.type);
        // currency carries the text "no" here, not a currency code.
        assertEquals("no", puzzle.currency);
        assertEquals("https://games.example/puzzle", puzzle.code);
        // A game without a link leaves code null.
        assertNull(((ProductModel) games.get(1)).code);
        // parseBanners also accepts a bare JSON array; an empty array gives an empty list.
        assertTrue(CatalogParser.parseBanners("[]").isEmpty());
    }

    @Test
    public void resumeVideosTakeEpisodeFromTagsAndDefaultColour() throws Exception {
        // The second argument is a fallback colour: the first video keeps its own pink, and the
        // second comes back with the blue passed in.
        List<ContentItem> videos = CatalogParser.parseVideos(reply("endpoint_genres_videos_by_genre"), "blue");
        assertEquals(2, videos.size());
        MostViewedModel first = (MostViewedModel) videos.get(0);
        assertEquals("901", first.id);
        assertEquals("12", first.episodeNumber);
        assertEquals("pink", first.themeColor);
        assertEquals(120, first.getPosition());
        MostViewedModel second = (MostViewedModel) videos.get(1);
        assertEquals("3", second.episodeNumber);
        assertEquals("blue", second.themeColor);
    }

    @Test
    public void showListsKeepPublishedShowsOnly() throws Exception {
        // parseFilteredShows drops some entries of the reply; the two it keeps stay in reply
        // order, 501 then 502.
        List<ContentItem> shows = CatalogParser.parseFilteredShows(reply("endpoint_genres_shows_by_genre"));
        assertEquals(2, shows.size());
        MediaItem karim = (MediaItem) shows.get(0);
        assertEquals("501", karim.id);
        assertEquals("مغامرات كريم", karim.title);
        assertEquals("ملخص", karim.synapsis);
        assertEquals("weekly", karim.eschedule);
        assertEquals("1", karim.premium);
        assertEquals("502", shows.get(1).id);

        // The one-argument parseShows reads the most-in-country block; top10 keeps its text value
        // "yes".
        List<ContentItem> top = CatalogParser.parseShows(reply("endpoint_blocks_most_in_country"));
        assertEquals(2, top.size());
        MediaItem first = (MediaItem) top.get(0);
        assertEquals("yes", first.top10);
        LabelModel label = (LabelModel) first.labels.get(0);
        // Each label key keeps its own field.
        assertEquals("l1", label.id);
        assertEquals("u9", label.userId);
        assertEquals("الأول", label.name);
        assertEquals("labels/top.png", label.image);
        // A show without labels gets an empty list, not null.
        assertTrue(((MediaItem) top.get(1)).labels.isEmpty());
    }

    @Test
    public void homeBannersCarryCastTrailerAndLabels() throws Exception {
        List<ContentItem> banners = CatalogParser.parseHomeBanners(reply("endpoint_dynamic_content_home_banner"));
        assertEquals(2, banners.size());
        MediaItem first = (MediaItem) banners.get(0);
        assertEquals("501", first.categoryId);
        assertEquals("banners/501.jpg", first.image);
        // Trailer URLs pass through unchanged for both .mpd links and the .m3u8 link of the second
        // banner.
        assertEquals("https://cdn.example/trailers/501.mpd", first.getTrailerUrl());
        assertEquals("https://drm.example/license", first.widevineKeyUrl);
        assertEquals(2, first.casts.size());
        assertEquals("Karim", first.casts.get(0).nameEn);
        assertEquals("cast/karim.png", first.casts.get(0).imgUrl);
        assertEquals(1, first.labels.size());
        MediaItem second = (MediaItem) banners.get(1);
        assertEquals("https://cdn.example/trailers/502.m3u8", second.getTrailerUrl());
        assertTrue(second.casts.isEmpty());
        // A home_banners object with no entries gives an empty list.
        assertTrue(CatalogParser.parseHomeBanners("{\"home_banners\":{}}").isEmpty());
    }

    @Test
    public void homeBlocksBecomePlaylistsByType() throws Exception {
        ArrayList<PlaylistModel> blocks = CatalogParser.parseSections2(reply("endpoint_blocks_list_blocks"));
        // One playlist per block, in reply order; the assertions below pick blocks by position, so
        // reordering the reply breaks them.
        assertEquals(8, blocks.size());
        ItemModel banner = (ItemModel) blocks.get(0).items.get(0);
        // For an external-link banner, name holds the block type, subtitle the link and url the
        // image.
        assertEquals("external_link_banner", banner.name);
        assertEquals("https://karim.example/offer", banner.subtitle);
        assertEquals("banners/b1.jpg", banner.url);
        assertEquals("resume_watching", blocks.get(1).image);
        assertEquals("endpoint/genres/videos_by_genre?key=YOUR_API_KEY&genre_id=5", blocks.get(1).slug);
        // This block's items stay null, while slug holds a request path and image holds the block
        // type.
        assertNull(blocks.get(1).items);
        assertEquals(1, blocks.get(2).items.size());
        assertEquals("Science", ((SectionModel) blocks.get(3).items.get(1)).subtitle);
        MostViewedModel latest = (MostViewedModel) blocks.get(4).items.get(0);
        // The share getters hold the block type and the show title, not a URL and a message.
        assertEquals("latest_videos_in_show", latest.getShareUrl());
        assertEquals("مغامرات كريم", latest.getShareText());
        assertEquals("green", latest.themeColor);
    }

    @Test
    public void recommendationsGroupPublishedShowsBySectionTitle() throws Exception {
        HashMap<String, ArrayList<MediaItem>> sections = CatalogParser.parseSections(reply("endpoint_blocks_recommendation_module"));
        // Shows are grouped in a map keyed by their section's title; this reply gives a single
        // section.
        assertEquals(1, sections.size());
        ArrayList<MediaItem> shows = sections.get("لأنك شاهدت مغامرات كريم");
        assertEquals(2, shows.size());
        assertEquals("504", shows.get(1).id);
        assertEquals(1, shows.get(1).labels.size());
        LabelModel label = (LabelModel) shows.get(1).labels.get(0);
        assertEquals("l2", label.id);
        assertEquals("حصري", label.name);
    }

    @Test
    public void characterAndSearchCatalogsKeyedBySectionLabel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, List<ContentItem>> character = CatalogParser.parseCategories(context, reply("nand_majid_character"));
        // Keys come from getString, so changing a string resource changes the map key.
        List<ContentItem> programs = character.get(context.getString(R.string.str_program));
        assertEquals(1, programs.size());
        assertEquals("501", programs.get(0).id);
        List<ContentItem> videos = character.get(context.getString(R.string.str_videos));
        assertEquals(1, videos.size());
        assertEquals("12", ((ContentListModel.ContentDetails) videos.get(0)).getEpisodeNumber());
        assertEquals(1, character.get(context.getString(R.string.str_series)).size());
        assertEquals(2, character.get(context.getString(R.string.str_author)).size());
        // This reply has no songs entry, so get() on that key returns null rather than an empty
        // list.
        assertFalse(character.containsKey(context.getString(R.string.str_songs)));

        HashMap<String, List<ContentItem>> search = CatalogParser.parseCatalog(context, reply("nand"));
        assertEquals(1, search.get(context.getString(R.string.str_program)).size());
        assertEquals(1, search.get(context.getString(R.string.str_videos)).size());
        // Movies found by a search reach the result map.
        assertEquals("601", search.get(context.getString(R.string.str_movies)).get(0).id);
        assertEquals("Karim", ((CastModel) search.get(context.getString(R.string.str_author)).get(0)).nameEn);
        // An empty object gives an empty map.
        assertTrue(CatalogParser.parseCatalog(context, "{}").isEmpty());
    }

    @Test
    public void fullVideoForThePlayer() throws Exception {
        VideoModel video = CatalogParser.parseMediaItem(reply("nand_fullVideo"), "blue");
        assertEquals("901", video.id);
        assertEquals("https://cdn.example/videos/901.mpd", video.playbackUrl);
        assertEquals("https://drm.example/license/901", video.drmUrl);
        assertEquals("12", video.episodeNumber);
        assertEquals("مغامرات كريم", video.showName);
        assertEquals("الموسم الثاني", video.seasonName);
        assertEquals("الموسم ٢", video.categoryLabel);
        assertEquals("1", video.isPremium);
        // geoArray keeps the countries as one comma-separated string.
        assertEquals("AE,SA", video.geoArray);
        // The two ad sources are parsed separately: adsConfig holds a VAST URL and localAds a
        // stream URL.
        assertEquals("https://ads.example/vast?id=a1", video.adsConfig.adsUrl);
        assertEquals("https://ads.example/a2.m3u8", video.localAds.adsUrl);
        assertEquals("الحلقة ١٣", video.nextVideoName);
        assertEquals(95, video.resumeSeconds);
        assertEquals("logos/karim.png", video.watermarkUrl);
        // parseMediaItem also writes the static MainActivityOTT.pendingTitle, which outlives this
        // call.
        assertEquals("AE", MainActivityOTT.pendingTitle);
        assertEquals(2, video.relatedList.size());
        ContentListModel.ContentDetails current = (ContentListModel.ContentDetails) video.relatedList.get(0);
        // Only the first related entry is marked selected.
        assertTrue(current.selected);
        assertEquals("pink", current.colorStyle);
        assertFalse(((ContentListModel.ContentDetails) video.relatedList.get(1)).selected);

        // hide_dates is optional on the parent: without it the ads and the related list still come.
        org.json.JSONObject noHideDates = new org.json.JSONObject(reply("nand_fullVideo"));
        noHideDates.getJSONObject("parent").remove("hide_dates");
        VideoModel withoutHideDates = CatalogParser.parseMediaItem(noHideDates.toString(), "blue");
        assertEquals("https://ads.example/vast?id=a1", withoutHideDates.adsConfig.adsUrl);
        assertEquals(2, withoutHideDates.relatedList.size());

        // A reply with only id and playbackURL still parses.
        VideoModel bare = CatalogParser.parseMediaItem("{\"id\":\"9\",\"playbackURL\":\"https://cdn.example/9.m3u8\"}", "blue");
        assertEquals("https://cdn.example/9.m3u8", bare.playbackUrl);
        // Without resume data, resumeSeconds is -1, not 0.
        assertEquals(-1, bare.resumeSeconds);
        // adsConfig stays null when no ads are present, so reading adsUrl needs a null check.
        assertNull(bare.adsConfig);
    }

    @Test
    public void showDetailWithSeasonsEpisodesAndTrailer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // parseCategory spreads the show over generic ContentListModel fields: subtitle gets the
        // title, sectionUrl the logo, type the cover and extra "1".
        ContentListModel show = CatalogParser.parseCategory(context, reply("plus_show"));
        assertEquals("501", show.id);
        assertEquals("مغامرات كريم", show.subtitle);
        assertEquals("shows/501_logo.png", show.sectionUrl);
        assertEquals("shows/501_cover.jpg", show.type);
        assertEquals("1", show.extra);
        assertEquals("blue", show.themeColor);
        // sectionId and seasonTitle describe the default season, s2.
        assertEquals("s2", show.sectionId);
        assertEquals("الموسم ٢", show.seasonTitle);
        // The empty show description falls back to the default season's.
        assertEquals("وصف الموسم الثاني", show.image);
        assertEquals(2, show.items.size());
        // items holds the seasons, starting with s1, while children holds the episodes.
        assertEquals("s1", ((ContentListModel.SeasonItem) show.items.get(0)).id);
        assertEquals(2, show.children.size());
        ContentListModel.ContentDetails episode = (ContentListModel.ContentDetails) show.children.get(0);
        assertEquals("12", episode.getEpisodeNumber());
        assertEquals("0", episode.getSortFlag());
        assertEquals("1", episode.getPrimaryFlag());
        // info is a separate item, id 950.
        assertEquals("950", show.info.id);

        ContentListModel empty = CatalogParser.parseCategory(context, "{\"videos_count\":\"0\"}");
        // videos_count lands in moreUrl; with no episodes, children stays null rather than empty.
        assertEquals("0", empty.moreUrl);
        assertNull(empty.children);
    }
}
