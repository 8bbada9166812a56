/*
 * Holds one process-wide Context in a volatile static, so a value set on one thread is seen by
 * others; it is null until set.
 */
package app.util;

import android.content.Context;

public final class AppContextHolder {
    public static volatile Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        AppContextHolder.appContext = appContext;
    }
}
