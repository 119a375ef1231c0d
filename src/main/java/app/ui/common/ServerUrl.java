/*
 * Maps a URL onto the server named by the backend.url system property by dropping the scheme and
 * appending the rest to that base.
 */
package app.ui.common;

/**
 * The one setting that points every request at another server: the system property
 * "backend.url" (for example http://127.0.0.1:8080). The original host becomes the first path
 * segment, so https://host/a/b is asked for as http://127.0.0.1:8080/host/a/b. Unset, the code's
 * own hosts stand.
 */
public class ServerUrl {
    public static String of(String url) {
        String backend = System.getProperty("backend.url");
        if (backend == null || url == null || !url.contains("://")) {
            return url;
        }
        // indexOf finds the first "://", so only the scheme is dropped and everything after it,
        // host included, follows the added slash.
        return backend + "/" + url.substring(url.indexOf("://") + 3);
    }
}
