/*
 * Room entity stored in table UrlModel, one row per url, holding the reply text and a timestamp
 * alongside it.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cached reply of the request tasks, keyed by its URL (table UrlModel).
 */
@Entity(tableName = "UrlModel")
public class CacheEntry {
    @PrimaryKey
    @NonNull
    public String url = "";

    public long timestamp;

    public String response;
}
