package app.util;

import java.util.HashMap;

/**
 * Creates the empty maps the catalog parsers fill, typed by the caller's assignment.
 */
public class MapFactory {

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}
