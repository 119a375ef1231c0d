/*
 * Opens the app's SQLCipher-encrypted Room database and passes sub-profile reads and writes to
 * SubProfileDao. The constructor builds a passphrase and, on first use, builds the database into
 * the shared AppDatabase.instance. Every later repository reuses that handle.
 */
package app.database;

import ae.admedia.majid.emag.R;

import android.content.Context;

import androidx.room.Room;

import app.model.ProfileItem;

import app.database.AppDatabase;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

public class SubProfileRepository {

    public static SubProfileRepository instance;

    public AppDatabase database;

    public SubProfileRepository(Context context) {
        // These passphrase bytes go to SupportFactory, which Room uses as its open helper to open
        // the encrypted file.
        byte[] passphrase = SQLiteDatabase.getBytes("DATABASE_PASSPHRASE_PLACEHOLDER".toCharArray());
        final SupportFactory factory = new SupportFactory(passphrase);
        // The database is built once and shared through AppDatabase
        if (AppDatabase.instance == null) {
            // The file is named after the app_name string and allows main-thread queries, and a
            // schema version change drops and recreates the tables, losing the stored rows.
            AppDatabase.instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                    context.getString(R.string.app_name) + ".db").openHelperFactory(factory)
                    .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        database = AppDatabase.instance;
    }

    public static SubProfileRepository getInstance(final Context context) {
        // Each call builds a new repository, though all of them share one database through
        // AppDatabase.instance.
        instance = new SubProfileRepository(context);
        return instance;
    }

    public void deleteSubProfilesByParent(String parentId) {
        database.subProfileDao().deleteSubProfile(parentId);
    }

    public List<ProfileItem> getSubProfilesByParent(String parentId) {
        return database.subProfileDao().getSubProfiles(parentId);
    }

    public ProfileItem getSubProfile(String subProfileId, String parentId) {
        return database.subProfileDao().getSubProfile(subProfileId, parentId);
    }

    public void updateSubProfile(
            long uid,
            ProfileItem subProfile
    ) {
        // The item's fields are copied into the column update, and the uid, not subProfile.id,
        // picks the row.
        database.subProfileDao().updateSubProfile(uid,
                subProfile.id,
                subProfile.name,
                subProfile.birthday,
                subProfile.gender,
                subProfile.characterName,
                subProfile.characterId,
                subProfile.characterIcon,
                subProfile.characterThumbnail);
    }

    public void updateSubProfileToken(
            long uid,
            String subProfileTokenValue
    ) {
        database.subProfileDao().updateSubProfileToken(uid, subProfileTokenValue);
    }

    public void deleteAllSubProfiles() {
        database.subProfileDao().deleteSubProfile();
    }
}
