/*
 * Exercises OrmLiteSqliteOpenHelper under Robolectric through NotesHelper, which creates the notes
 * table with ORMLite's TableUtils, adds a tag column on upgrade and records which hooks fired. The
 * tests cover plain Android SQLite and the encrypted SQLite (getReal's class, hasSecurity,
 * write-ahead logging), listener callbacks through TransactionListenerWrapper, and a version 1 to
 * 2 upgrade in both modes. The first getDao or database request opens the file, which is when
 * onCreate or onUpgrade runs. Each test ends with close.
 */
package com.alibaba.j256.ormlite.android.apptools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteTransactionListener;

import com.alibaba.j256.ormlite.dao.Dao;
import com.alibaba.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import database.Database;
import db.ormlite.TransactionListenerWrapper;

@RunWith(RobolectricTestRunner.class)
public class OrmLiteSqliteOpenHelperTest {

    /**
     * The generated id lets rows be inserted with only text set, and ORMLite builds the rows it
     * reads back through the no-argument constructor.
     */
    @DatabaseTable(tableName = "notes")
    public static class Note {
        @DatabaseField(generatedId = true)
        int id;
        @DatabaseField
        String text;

        Note() {
        }

        Note(String text) {
            this.text = text;
        }
    }

    /** A caller's helper: its table is made through the DAO, a version 2 adds a column. */
    static class NotesHelper extends OrmLiteSqliteOpenHelper {
        /**
         * Hook calls are kept in order, so a test can assert that onCreate ran once on a new file
         * and onUpgrade got the exact old and new versions.
         */
        final List<String> hooks = new ArrayList<>();

        NotesHelper(Context context, int version, int mode) {
            super(context, "notes.db", null, version, mode);
        }

        @Override
        public void onCreate(Database db, ConnectionSource connectionSource) {
            try {
                TableUtils.createTable(connectionSource, Note.class);
            } catch (SQLException e) {
                // Rethrown unchecked because this override does not declare SQLException; a failed
                // table creation then fails the test at the first database access.
                throw new IllegalStateException(e);
            }
            hooks.add("create");
        }

        @Override
        public void onUpgrade(Database db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            // Runs on the already opened Database rather than through ORMLite; the later SELECT of
            // text and tag succeeds only if this column was added.
            db.execSQL("ALTER TABLE notes ADD COLUMN tag TEXT");
            hooks.add("upgrade " + oldVersion + "->" + newVersion);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads every row through the DAO; the assertions compare the texts in insertion order.
     */
    private static List<String> texts(Dao<Note, Integer> dao) throws SQLException {
        List<String> texts = new ArrayList<>();
        for (Note note : dao.queryForAll()) {
            texts.add(note.text);
        }
        return texts;
    }

    @Test
    public void plainModeCreatesTheTableAndStoresRowsThroughTheDao() throws SQLException {
        NotesHelper helper = new NotesHelper(context, 1, OrmLiteSqliteOpenHelper.MODE_FORCE_ANDROID);
        assertFalse(helper.hasSecurity());
        // Plain mode has no encryption, so the password here only shows that setting one does not
        // stop the database from opening.
        helper.setPassword("ignored in plain mode");

        Dao<Note, Integer> dao = helper.getDao(Note.class);
        dao.create(new Note("milk"));
        dao.create(new Note("bread"));

        assertEquals(List.of("create"), helper.hooks);
        assertEquals(List.of("milk", "bread"), texts(dao));
        // getReal exposes the underlying database object, showing which SQLite implementation the
        // mode chose.
        assertTrue(helper.getWritableDatabase().getReal() instanceof android.database.sqlite.SQLiteDatabase);
        helper.close();
    }

    @Test
    public void encryptedModeOpensThroughTheEncryptedSqlite() throws SQLException {
        NotesHelper helper = new NotesHelper(context, 1, OrmLiteSqliteOpenHelper.MODE_FORCE_ALIBABA);
        assertTrue(helper.hasSecurity());
        helper.setPassword("s3cret");
        // Set before the first getDao so it applies when the database is opened; the readable
        // database below reports it back.
        helper.setWriteAheadLoggingEnabled(true);

        Dao<Note, Integer> dao = helper.getDao(Note.class);
        dao.create(new Note("tea"));

        // A second getDao call must still see the row written through the first DAO.
        assertEquals(List.of("tea"), texts(helper.<Dao<Note, Integer>, Note>getDao(Note.class)));
        Database db = helper.getReadableDatabase();
        assertTrue(db.getReal() instanceof com.alibaba.sqlcrypto.sqlite.SQLiteDatabase);
        assertTrue(db.isWriteAheadLoggingEnabled());
        assertEquals(List.of("create"), helper.hooks);
        helper.close();
        // Mode 0 picks the encrypted SQLite where it is available, as it is here.
        assertTrue(new NotesHelper(context, 1, OrmLiteSqliteOpenHelper.MODE_ADAPTIVE).hasSecurity());
    }

    @Test
    public void aTransactionListenerHearsCommitAndRollback() throws SQLException {
        NotesHelper helper = new NotesHelper(context, 1, OrmLiteSqliteOpenHelper.MODE_FORCE_ANDROID);
        Dao<Note, Integer> dao = helper.getDao(Note.class);
        List<String> heard = new ArrayList<>();
        TransactionListenerWrapper listener = new TransactionListenerWrapper(new SQLiteTransactionListener() {
            public void onBegin() {
                heard.add("begin");
            }

            public void onCommit() {
                heard.add("commit");
            }

            public void onRollback() {
                heard.add("rollback");
            }
        });
        Database db = helper.getWritableDatabase();

        // The first transaction is marked successful before it ends, so the listener hears commit
        // and the row stays; the second ends unmarked, so it rolls back and only kept remains.
        db.beginTransactionWithListener(listener);
        db.execSqlWithArgs("INSERT INTO notes (text) VALUES (?)", new Object[]{"kept"});
        db.setTransactionSuccessful();
        db.endTransaction();
        db.beginTransactionWithListener(listener);
        db.execSqlWithArgs("INSERT INTO notes (text) VALUES (?)", new Object[]{"dropped"});
        db.endTransaction();

        assertEquals(List.of("begin", "commit", "begin", "rollback"), heard);
        assertEquals(List.of("kept"), texts(dao));
        helper.close();
    }

    @Test
    public void aNewVersionRunsOnUpgradeAndKeepsTheRows() throws SQLException {
        for (int mode : new int[]{OrmLiteSqliteOpenHelper.MODE_FORCE_ANDROID, OrmLiteSqliteOpenHelper.MODE_FORCE_ALIBABA}) {
            // Deleting the file lets version 1 start empty in each mode, so the upgrade runs on a
            // file made by that same mode.
            context.deleteDatabase("notes.db");
            NotesHelper first = new NotesHelper(context, 1, mode);
            first.<Dao<Note, Integer>, Note>getDao(Note.class).create(new Note("old"));
            first.close();

            // A new helper at version 2 on the same file: opening it must call onUpgrade with 1
            // and 2 and not onCreate, so hooks hold only the upgrade.
            NotesHelper second = new NotesHelper(context, 2, mode);
            Database db = second.getWritableDatabase();

            assertEquals(List.of("upgrade 1->2"), second.hooks);
            assertEquals(2, db.getVersion());
            // Selecting tag proves the new column exists, and the row written under version 1 is
            // still there.
            try (Cursor cursor = db.rawQuery("SELECT text, tag FROM notes", null)) {
                assertTrue(cursor.moveToFirst());
                assertEquals("old", cursor.getString(0));
            }
            second.close();
        }
    }
}
