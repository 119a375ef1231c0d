/*
 * Room data-access base for bulk writing profile rows, with replace running the batch insert
 * inside one transaction.
 */
package app.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Transaction;

import app.model.ProfileItem;

import java.util.List;

@Dao
public abstract class BaseSubProfileDao {

    /**
     * A row whose key already exists is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<ProfileItem> subProfiles);

    @Transaction
    public void replace(List<ProfileItem> itemList) {
        insertAll(itemList);
    }
}
