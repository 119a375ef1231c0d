package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Stand-in for SQLCipher's SupportFactory: SQLCipher's native code cannot load in the JVM here,
 * so the database is opened by the platform's SQLite, unencrypted; the passphrase is kept only.
 */
public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    public final byte[] passphrase;

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // The passphrase is never zeroed, unlike SQLCipher's factory, which clears it after
        // opening.
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
