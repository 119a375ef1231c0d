package net.sqlcipher.database;

/**
 * Stand-in for SQLCipher's SQLiteDatabase (its native library cannot load in the JVM here):
 * only the passphrase helper that the app calls.
 */
public class SQLiteDatabase {
    public static byte[] getBytes(char[] chars) {
        return new String(chars).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
