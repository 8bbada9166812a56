/*
 * Turns on forward-only window filling for a SQLiteCursor when the device runs API 28 (P) or
 * later; on older devices the call does nothing.
 */
package app.database.compat;

import android.database.sqlite.SQLiteCursor;
import android.os.Build;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public final class SQLiteCursorCompat {
    public static void setFillWindowForwardOnly(@NonNull SQLiteCursor cursor, boolean forwardOnly) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            Api28Impl.setFillWindowForwardOnly(cursor, forwardOnly);
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public static class Api28Impl {
        /**
         * Kept from being inlined so the API 28 call stays inside this version-guarded class.
         */
        @DoNotInline
        public static void setFillWindowForwardOnly(SQLiteCursor cursor, boolean forwardOnly) {
            cursor.setFillWindowForwardOnly(forwardOnly);
        }
    }
}
