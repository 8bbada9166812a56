package z;

import android.database.sqlite.SQLiteCursor;
import android.os.Build;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public final class b_2 {
    public static void a(@NonNull SQLiteCursor cursor, boolean forwardOnly) {
        // setFillWindowForwardOnly exists only from API 28. On older devices the call is silently
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            a_2.a(cursor, forwardOnly);
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public static class a_2 {
        /**
         * Kept in its own class so runtimes below API 28 never have to resolve the P-only method
         * when loading the caller.
         */
        @DoNotInline
        public static void a(SQLiteCursor cursor, boolean forwardOnly) {
            cursor.setFillWindowForwardOnly(forwardOnly);
        }
    }
}
