/*
 * Stand-in for the renamed ORM's ConnectionSource (not served under this name): the served ORM's
 * own (com.j256.ormlite) under this name, over the Android SQLite that Robolectric runs.
 */
package com.alibaba.j256.ormlite.support;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.j256.ormlite.android.AndroidConnectionSource;

public interface ConnectionSource extends com.j256.ormlite.support.ConnectionSource {

    /** The served ORM's connection source on an Android database or helper, under this name. */
    class Android extends AndroidConnectionSource implements ConnectionSource {
        public Android(SQLiteOpenHelper helper) {
            super(helper);
        }

        public Android(SQLiteDatabase database) {
            super(database);
        }
    }
}
