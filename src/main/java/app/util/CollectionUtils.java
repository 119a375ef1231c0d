/*
 * Copies any collection into a new ArrayList, so the caller can change the result without changing
 * the source.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collection helpers shared by the adapters.
 */
public class CollectionUtils {

    /** A new list holding the collection's elements in its iteration order. */
    public static <T> List<T> toList(Collection<T> collection) {
        return new ArrayList<>(collection);
    }
}
