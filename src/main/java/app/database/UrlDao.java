/*
 * Concrete Room DAO that takes all of its url cache queries from BaseUrlDao.
 */
package app.database;

import androidx.room.Dao;

@Dao
public abstract class UrlDao extends BaseUrlDao {
}
