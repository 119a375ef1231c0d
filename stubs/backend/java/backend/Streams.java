/*
 * Answers the player's playlist and ad requests from the catalogue and from the ads data loaded
 * once in the constructor. A name of the form videos_<id>_<rest>.m3u8 takes the id up to the next
 * underscore, so videos_42_audio_en.m3u8 asks video 42 for rendition audio_en. A rest of index
 * gives the master playlist, and a rendition the master does not list gives 404. Media playlists
 * cut the duration into SEGMENT_SECONDS pieces, so 00:00:20 gives segments of 6, 6, 6 and 2
 * seconds. The name gampad_ads gives a VAST reply for the ad unit named by the iu parameter, and
 * any other name gives null.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

/**
 * What the player fetches besides the catalogue: the videos' HLS playlists (the CDN's
 * videos/<id>/...) and the ad server's VAST replies (gampad/ads), with the ad campaigns of
 * ads.json that fullVideo attaches to a video by its show.
 * A video's master playlist lists its qualities, audio languages and subtitle languages (the
 * video's own "qualities", "audio", "subtitles" fields, or the defaults below); each media
 * playlist holds 6-second segments adding up to the video's "duration".
 */
public class Streams implements BackendServer.Handler {
    private static final Pattern PLAYLIST = Pattern.compile("videos_([^_]+)_(.+)\\.m3u8");
    private static final int SEGMENT_SECONDS = 6;

    private final BackendServer server;
    public final JSONObject ads;

    Streams(BackendServer server) throws IOException, JSONException {
        this.server = server;
        ads = new JSONObject(BackendServer.read("ads"));
    }

    @Override
    public Reply answer(Request r) throws JSONException {
        Matcher playlist = PLAYLIST.matcher(r.name);
        if (playlist.matches()) {
            JSONObject video = server.catalog.find("videos", playlist.group(1));
            if (video == null) {
                return Reply.json(404, new JSONObject().put("error", "VIDEO_NOT_FOUND"));
            }
            String body = playlist.group(2).equals("index") ? master(video) : media(video, playlist.group(2));
            return body == null ? Reply.json(404, new JSONObject().put("error", "PLAYLIST_NOT_FOUND"))
                    : new Reply(200, "application/vnd.apple.mpegurl", body.getBytes(StandardCharsets.UTF_8));
        }
        if (r.name.equals("gampad_ads")) {
            return new Reply(200, "application/xml", vast(ads.getJSONObject("units").optJSONArray(r.get("iu"))).getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    /** The pre-roll and mid-roll campaigns that run on this video's show, as fullVideo carries them. */
    public JSONObject adsFor(JSONObject video) throws JSONException {
        JSONObject out = new JSONObject().put("preroll", new JSONArray()).put("midroll", new JSONArray());
        JSONArray campaigns = ads.getJSONArray("campaigns");
        for (int i = 0; i < campaigns.length(); i++) {
            JSONObject campaign = campaigns.getJSONObject(i);
            JSONArray shows = campaign.getJSONArray("shows");
            for (int s = 0; s < shows.length(); s++) {
                if (shows.getString(s).equals(video.optString("category_id"))) {
                    JSONObject ad = new JSONObject(campaign.toString());
                    ad.remove("shows");
                    ad.remove("position");
                    out.getJSONArray(campaign.getString("position")).put(ad);
                }
            }
        }
        return out;
    }

    private static String[] list(JSONObject video, String field, String byDefault) {
        return video.optString(field, byDefault).split(",");
    }

    private static String master(JSONObject video) {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:4\n");
        String[] audio = list(video, "audio", "ar,en");
        for (int i = 0; i < audio.length; i++) {
            m3u8.append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"stereo\",NAME=\"").append(language(audio[i]))
                    .append("\",LANGUAGE=\"").append(audio[i]).append("\",DEFAULT=").append(i == 0 ? "YES" : "NO")
                    .append(",URI=\"audio_").append(audio[i]).append(".m3u8\"\n");
        }
        for (String subtitle : list(video, "subtitles", "ar,en")) {
            m3u8.append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"").append(language(subtitle))
                    .append("\",LANGUAGE=\"").append(subtitle).append("\",URI=\"subs_").append(subtitle).append(".m3u8\"\n");
        }
        for (String quality : list(video, "qualities", "360,720,1080")) {
            int height = Integer.parseInt(quality.trim());
            m3u8.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(height * 2800).append(",RESOLUTION=")
                    .append(height * 16 / 9).append('x').append(height)
                    .append(",CODECS=\"avc1.4d401f,mp4a.40.2\",AUDIO=\"stereo\",SUBTITLES=\"subs\"\n")
                    .append(height).append(".m3u8\n");
        }
        return m3u8.toString();
    }

    /** A VOD media playlist of the rendition asked for, if the master lists it. */
    private static String media(JSONObject video, String rendition) {
        boolean listed = rendition.startsWith("audio_") ? contains(list(video, "audio", "ar,en"), rendition.substring(6))
                : rendition.startsWith("subs_") ? contains(list(video, "subtitles", "ar,en"), rendition.substring(5))
                : contains(list(video, "qualities", "360,720,1080"), rendition);
        if (!listed) {
            return null;
        }
        String[] hms = video.optString("duration", "00:00:00").split(":");
        int seconds = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
        String extension = rendition.startsWith("subs_") ? ".vtt" : ".ts";
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:4\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-TARGETDURATION:")
                .append(SEGMENT_SECONDS).append('\n');
        for (int start = 0, n = 0; start < seconds; start += SEGMENT_SECONDS, n++) {
            m3u8.append("#EXTINF:").append(Math.min(SEGMENT_SECONDS, seconds - start)).append(".0,\n")
                    .append(rendition).append('_').append(n).append(extension).append('\n');
        }
        return m3u8.append("#EXT-X-ENDLIST\n").toString();
    }

    private static boolean contains(String[] values, String value) {
        for (String v : values) {
            if (v.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String language(String code) {
        switch (code) {
            case "ar": return "العربية";
            case "en": return "English";
            case "fr": return "Français";
            default: return code;
        }
    }

    /** A VAST 3.0 reply with one linear ad per creative of the ad unit; none for an unknown unit. */
    private static String vast(JSONArray creatives) throws JSONException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\">\n");
        for (int i = 0; creatives != null && i < creatives.length(); i++) {
            JSONObject c = creatives.getJSONObject(i);
            xml.append("<Ad id=\"").append(c.getString("id")).append("\"><InLine><AdSystem>stand-in</AdSystem><AdTitle>")
                    .append(c.getString("title")).append("</AdTitle><Creatives><Creative><Linear")
                    .append(c.has("skip") ? " skipoffset=\"" + c.getString("skip") + "\"" : "").append("><Duration>")
                    .append(c.getString("length")).append("</Duration><VideoClicks><ClickThrough><![CDATA[")
                    .append(c.getString("click")).append("]]></ClickThrough></VideoClicks><MediaFiles>")
                    .append("<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\"><![CDATA[")
                    .append(c.getString("media")).append("]]></MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad>\n");
        }
        return xml.append("</VAST>\n").toString();
    }
}
