/*
 * Interface for running a raw query on a Database. A separately created hook object is handed back
 * in to queryCursor alongside the SQL and its arguments.
 */
package com.alibaba.j256.ormlite.android.compat;

import android.database.Cursor;

import database.Database;

/**
 * 获取数据库的兼容性类
 *
 */
public interface ApiCompatibility {

    /**
     * 用于取消查询的钩子.
     */
    public interface CancellationHook {
        public void cancel();
    }

    /**
     * Creates a cancellation hook.
     */
    public CancellationHook createCancellationHook();

    /**
     * Query the db
     */
    public Cursor queryCursor(Database db, String sql, String[] arguments, CancellationHook cancellationHook);
}
