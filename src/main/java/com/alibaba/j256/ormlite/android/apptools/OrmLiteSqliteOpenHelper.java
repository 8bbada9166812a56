/*
 * Picks one of two OpenHelper implementations when constructed and forwards every database
 * operation to it. Each constructor funnels into init. Init first resolves MODE_ADAPTIVE to the
 * encrypted SqlCipherOpenHelper when SqlCipherSupport reports it available, and otherwise to
 * OrmLiteHelperWrapper. It then builds that delegate from whichever optional source was given,
 * passing this helper along as its last argument. Afterwards the name, the readable and writable
 * Database, DAOs, the connection source, the password, write-ahead logging and close all go
 * straight to the delegate. The lifecycle callbacks have empty bodies here.
 */
package com.alibaba.j256.ormlite.android.apptools;

import android.content.Context;

import com.alibaba.j256.ormlite.dao.Dao;
import com.alibaba.j256.ormlite.support.ConnectionSource;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import app.database.ormlite.SqlCipherOpenHelper;
import db.ormlite.OrmLiteHelperWrapper;

import java.io.File;
import java.io.InputStream;

import database.Database;
import database.ErrorHandlerWrapper;
import database.OpenHelper;
import database.SqlCipherSupport;

public class OrmLiteSqliteOpenHelper implements OpenHelper {

    /**
     * Mode values accepted by init. 0 is resolved at runtime, while 1 and 2 select a delegate
     * directly. Any other value matches no switch case and leaves mRealHelper null.
     */
    public static final int MODE_ADAPTIVE = 0;
    public static final int MODE_FORCE_ANDROID = 2;
    public static final int MODE_FORCE_ALIBABA = 1;

    /**
     * Always replaced in init, which every constructor calls first, so this initial value is not
     * what a constructed helper reports.
     */
    private int mMode = MODE_FORCE_ALIBABA; //默认使用阿里巴巴的封装，加密的
    /**
     * The delegate that every forwarding method calls; it is assigned once in init and never
     * changed afterwards.
     */
    private OpenHelper mRealHelper;

    public static final String TAG = "OrmLiteSqliteOpenHelper";


    /**
     * Constructors without a mode argument pass 0, so they resolve adaptively. Each constructor
     * supplies at most one of error handler, stream or config file, and the rest are null.
     */
    public OrmLiteSqliteOpenHelper(Context context, String databaseName, Database.CursorFactoryWrapper factory, int databaseVersion) {
        init(context, databaseName, factory, databaseVersion, 0, null, null, null);
    }

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, Database.CursorFactoryWrapper factory, int databaseVersion, int mode) {
        init(context, databaseName, factory, databaseVersion, mode, null, null, null);
    }

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, Database.CursorFactoryWrapper factory, int databaseVersion, ErrorHandlerWrapper errorHandlerWrapper, int mode) {
        init(context, databaseName, factory, databaseVersion, mode, errorHandlerWrapper, null, null);
    }
    public OrmLiteSqliteOpenHelper(Context context, String databaseName, Database.CursorFactoryWrapper factory, int databaseVersion, ErrorHandlerWrapper errorHandlerWrapper) {
        init(context, databaseName, factory, databaseVersion, 0, errorHandlerWrapper, null, null);
    }

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, Database.CursorFactoryWrapper factory, int databaseVersion, InputStream stream, int mode) {
        init(context, databaseName, factory, databaseVersion, mode, null, stream, null);
    }
    public OrmLiteSqliteOpenHelper(Context context, String databaseName, Database.CursorFactoryWrapper factory, int databaseVersion, InputStream stream) {
        init(context, databaseName, factory, databaseVersion, 0, null, stream, null);
    }

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, Database.CursorFactoryWrapper factory, int databaseVersion, File configFile, int mode) {
        init(context, databaseName, factory, databaseVersion, mode, null, null, configFile);
    }

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, Database.CursorFactoryWrapper factory, int databaseVersion, File configFile) {
        init(context, databaseName, factory, databaseVersion, 0, null, null, configFile);
    }

    /**
     * Resolves the mode and builds the delegate. The stream and configFile are handed to the
     * delegate's constructor as they are, without being read here.
     */
    private void init(Context context, String databaseName, Database.CursorFactoryWrapper factory, int databaseVersion, int mode, ErrorHandlerWrapper errorHandlerWrapper,
                      InputStream stream, File configFile) {
        LoggerFactory.getTraceLogger().debug(TAG, "init ormlite: " + mode);
        this.mMode = mode;
        // Example: mode 0 with SqlCipherSupport.isAvailable() true stores 1 and builds
        // SqlCipherOpenHelper; with it false, it stores 2 and builds OrmLiteHelperWrapper. The
        // earlier log line still shows 0.
        if (mode == MODE_ADAPTIVE) {
            this.mMode = SqlCipherSupport.isAvailable() ? MODE_FORCE_ALIBABA : MODE_FORCE_ANDROID;
        }
        switch (mMode) {
            case MODE_FORCE_ALIBABA:
                // Only one source is used, checked in the order error handler, stream, config
                // file. With none of them, the delegate's default constructor is used.
                if (errorHandlerWrapper != null) {
                    mRealHelper = new SqlCipherOpenHelper(context, databaseName, factory, databaseVersion, errorHandlerWrapper, this);
                    LoggerFactory.getTraceLogger().debug(TAG, "init alibaba ormlite by errorHandler");
                } else if (stream != null) {
                    mRealHelper = new SqlCipherOpenHelper(context, databaseName, factory, databaseVersion, stream, this);
                    LoggerFactory.getTraceLogger().debug(TAG, "init alibaba ormlite by inputStream");
                } else if (configFile != null) {
                    mRealHelper = new SqlCipherOpenHelper(context, databaseName, factory, databaseVersion, configFile, this);
                    LoggerFactory.getTraceLogger().debug(TAG, "init alibaba ormlite by configFile");
                } else {
                    mRealHelper = new SqlCipherOpenHelper(context, databaseName, factory, databaseVersion, this);
                    LoggerFactory.getTraceLogger().debug(TAG, "init alibaba ormlite by default");
                }
                break;
            case MODE_FORCE_ANDROID:
                // Same precedence as the encrypted branch, using the plain wrapper.
                if (errorHandlerWrapper != null) {
                    mRealHelper = new OrmLiteHelperWrapper(context, databaseName, factory, databaseVersion, errorHandlerWrapper, this);
                    LoggerFactory.getTraceLogger().debug(TAG, "init android ormlite by errorHandler");
                } else if (stream != null) {
                    mRealHelper = new OrmLiteHelperWrapper(context, databaseName, factory, databaseVersion, stream, this);
                    LoggerFactory.getTraceLogger().debug(TAG, "init android ormlite by inputStream");
                } else if (configFile != null) {
                    mRealHelper = new OrmLiteHelperWrapper(context, databaseName, factory, databaseVersion, configFile, this);
                    LoggerFactory.getTraceLogger().debug(TAG, "init android ormlite by configFile");
                } else {
                    mRealHelper = new OrmLiteHelperWrapper(context, databaseName, factory, databaseVersion, this);
                    LoggerFactory.getTraceLogger().debug(TAG, "init android ormlite by default");
                }
                break;
        }
    }

    /**
     * True only when the resolved mode is 1, which includes an adaptive helper that found
     * SqlCipher support.
     */
    public boolean hasSecurity() {
        return mMode == MODE_FORCE_ALIBABA;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        mRealHelper.setWriteAheadLoggingEnabled(enabled);
    }

    /**
     * Forwarded to the delegate whichever mode is active; what the plain wrapper does with a
     * password is decided there.
     */
    @Override
    public void setPassword(String password) {
        mRealHelper.setPassword(password);
    }

    @Override
    public void close() {
        mRealHelper.close();
    }

    @Override
    public String getDatabaseName() {
        return mRealHelper.getDatabaseName();
    }

    @Override
    public Database getReadableDatabase() {
        return mRealHelper.getReadableDatabase();
    }

    @Override
    public Database getWritableDatabase() {
        return mRealHelper.getWritableDatabase();
    }

    @Override
    public Object getReal() {
        return mRealHelper.getReal();
    }

    /**
     * This and the following lifecycle callbacks do nothing in this class, so any schema work on
     * create, upgrade, configure or open has to happen in an override or elsewhere.
     */
    @Override
    public void onCreate(Database database) {

    }

    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(Database database, int oldVersion, int newVersion) {

    }
    @Override
    public void onConfigure(Database db) {

    }

    @Override
    public void onOpen(Database db) {

    }

    @Override
    public void onCreate(Database db, ConnectionSource connectionSource) {

    }

    @Override
    public void onUpgrade(Database db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

    /**
     * DAO lookup and the connection source come from the delegate, so they belong to whichever
     * implementation init chose.
     */
    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        return mRealHelper.getDao(clazz);
    }

    @Override
    public ConnectionSource getConnectionSource() {
        return mRealHelper.getConnectionSource();
    }
}
