package app.database.compat;

import android.database.CursorWindow;
import android.os.Build;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/** Compatibility layer for accessing the CursorWindow API and added functionality. */
public final class CursorWindowCompat {

  /**
   * The sized constructor exists only from API 28, so it is kept in its own class that older
   * runtimes never resolve.
   */
  @RequiresApi(Build.VERSION_CODES.P)
  public static class Api28Impl {
    @DoNotInline
    public static CursorWindow newCursorWindowWithSize(String name, long sizeBytes) {
      return new CursorWindow(name, sizeBytes);
    }
  }

  @RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
  public static class Api15Impl {
    @DoNotInline
    public static CursorWindow newCursorWindow(String name) {
      return new CursorWindow(name);
    }
  }

  /**
   * Creates a new CursorWindow; from API 28 on it uses the given size instead of the default.
   */
  @NonNull
  public static CursorWindow newCursorWindow(@Nullable String name, long windowSizeBytes) {
    // Below API 28, windowSizeBytes is ignored and the platform default size applies.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return Api28Impl.newCursorWindowWithSize(name, windowSizeBytes);
    } else {
      return Api15Impl.newCursorWindow(name);
    }
  }
}
