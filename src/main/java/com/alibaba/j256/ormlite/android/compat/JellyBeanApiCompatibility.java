/*
 * Overrides both methods with the same behavior as its parent: no hook, and a raw query that
 * ignores the hook argument.
 */
package com.alibaba.j256.ormlite.android.compat;

import android.database.Cursor;

import database.Database;

/**
 * JellyBean compatibility; behaves like the basic implementation.
 *
 */
public class JellyBeanApiCompatibility extends BasicApiCompatibility {

    @Override
    public CancellationHook createCancellationHook() {
        return null;
    }

    @Override
    public Cursor queryCursor(Database db, String sql, String[] arguments, CancellationHook cancellationHook) {
        return db.rawQuery(sql, arguments);

    }
}
