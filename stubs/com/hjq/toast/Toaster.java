/*
 * Stand-in for the toast library (not served by any registry): shows a platform Toast whose view is
 * the style's layout, with the text set on its android.R.id.message view, at the style's gravity
 * and offsets. init must run once with the Application before the first show.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class Toaster {
    private static Application application;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(ToastParams params) {
        if (application == null) {
            throw new IllegalStateException("Toaster has not been initialized");
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(params));
            return;
        }
        Toast toast = new Toast(application);
        View view = LayoutInflater.from(application).inflate(params.style.layoutId, null);
        ((TextView) view.findViewById(android.R.id.message)).setText(params.text);
        toast.setView(view);
        toast.setGravity(params.style.gravity, params.style.xOffset, params.style.yOffset);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
