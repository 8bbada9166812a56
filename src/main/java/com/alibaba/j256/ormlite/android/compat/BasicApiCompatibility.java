/*
 * Runs queries as plain raw queries with no cancellation support.
 */
package com.alibaba.j256.ormlite.android.compat;

import android.database.Cursor;

import database.Database;

/**
 * Plain SqliteDatabase compatibility.
 *
 */
public class BasicApiCompatibility implements com.alibaba.j256.ormlite.android.compat.ApiCompatibility {

    @Override
    public ApiCompatibility.CancellationHook createCancellationHook() {
        // Returns null, so callers must accept a null hook; queryCursor never looks at it.
        return null;
    }

    @Override
    public Cursor queryCursor(Database db, String sql, String[] arguments, CancellationHook cancellationHook) {
        return db.rawQuery(sql, arguments);
    }
}
