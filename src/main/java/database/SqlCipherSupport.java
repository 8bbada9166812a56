package database;

/**
 * Tells whether the encrypted SQLite (com.alibaba.sqlcrypto) is in this build.
 */
public final class SqlCipherSupport {

    private SqlCipherSupport() {
    }

    public static boolean isAvailable() {
        try {
            Class.forName("com.alibaba.sqlcrypto.sqlite.SQLiteDatabase");
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
