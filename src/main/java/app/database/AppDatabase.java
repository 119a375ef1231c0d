/*
 * Room database over the profile item and cache entry tables, with one DAO for each; version 1 and
 * no exported schema.
 */
package app.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.model.CacheEntry;
import app.model.ProfileItem;

/**
 * Changing either entity needs a higher version and a migration, which Room requires for an
 * existing database.
 */
@Database(entities = {ProfileItem.class, CacheEntry.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Built once by SubProfileRepository and shared.
    public static AppDatabase instance;

    public abstract SubProfileDao subProfileDao();

    public abstract UrlDao cacheDao();
}
