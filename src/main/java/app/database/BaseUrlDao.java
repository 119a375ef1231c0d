/*
 * Room data-access base for cached entries keyed by url, where replace deletes and then inserts as
 * one transaction.
 */
package app.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import app.model.CacheEntry;

@Dao
public abstract class BaseUrlDao {
    @Query("SELECT * From UrlModel WHERE url = :url")
    public abstract CacheEntry getByUrl(String url);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    public abstract void insert(CacheEntry listItem);

    @Transaction
    public void replace(CacheEntry listItem) {
        // Removing any row with the same url first keeps the ABORT insert from conflicting with
        // it, and the transaction rolls back both steps if the insert fails.
        deleteByUrl(listItem.url);
        insert(listItem);
    }

    @Query("DELETE From UrlModel WHERE url =:url")
    public abstract void deleteByUrl(String url);
}
