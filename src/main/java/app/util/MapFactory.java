/*
 * Hands out LinkedHashMap instances under the HashMap type, so callers declaring plain HashMap
 * fields still keep insertion order.
 */
package app.util;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Creates the empty maps the catalog parsers fill, typed by the caller's assignment. They keep
 * the order the server sends their keys in (an issue archive's months, for one).
 */
public class MapFactory {

    public static <K, V> HashMap<K, V> newHashMap() {
        return new LinkedHashMap<>();
    }
}
