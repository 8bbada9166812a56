/*
 * Stand-in for the mobile platform's multimedia image service (not served): loads an image from
 * its file path or http(s) url on a worker thread, decodes it with BitmapFactory (sampled down,
 * keeping its ratio, while it stays at least the options' width and height), keeps it in memory
 * unless the options say not to, and on the main thread shows it through the options' displayer
 * (or in the ImageView) and reports to the callback.
 */
package com.alipay.android.phone.mobilecommon.multimedia.api;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultimediaImageService {
    private final ExecutorService worker = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "MultimediaImageService");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Bitmap> memCache = new ConcurrentHashMap<>();
    private final Map<String, Load> loads = new ConcurrentHashMap<>();

    public void loadImage(String source, ImageView imageView, DisplayImageOptions options, APImageDownLoadCallback callback, String business) {
        Load load = new Load(source, imageView, options, callback);
        loads.put(source, load);
        worker.execute(load);
    }

    /** The loads of source still running report nothing. */
    public void cancelLoad(String source) {
        Load load = source == null ? null : loads.remove(source);
        if (load != null) {
            load.cancelled = true;
        }
    }

    private final class Load implements Runnable {
        final String source;
        final ImageView imageView;
        final DisplayImageOptions options;
        final APImageDownLoadCallback callback;
        volatile boolean cancelled;

        Load(String source, ImageView imageView, DisplayImageOptions options, APImageDownLoadCallback callback) {
            this.source = source;
            this.imageView = imageView;
            this.options = options;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                Bitmap bitmap = options.cacheInMem ? memCache.get(source) : null;
                if (bitmap == null) {
                    bitmap = decode(read(source), options.width, options.height);
                    if (options.cacheInMem) {
                        memCache.put(source, bitmap);
                    }
                }
                Bitmap loaded = bitmap;
                mainHandler.post(() -> report(() -> {
                    // Progress is reported only once, as 100 after the image is ready, in this
                    // stub; the platform service reports progress while the image downloads.
                    callback.onProcess(source, 100);
                    if (options.displayer != null) {
                        options.displayer.display(imageView, new BitmapDrawable(Resources.getSystem(), loaded), source);
                    } else if (imageView != null) {
                        imageView.setImageBitmap(loaded);
                    }
                    callback.onSucc(new APImageDownloadRsp());
                }));
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> report(() -> callback.onError(new APImageDownloadRsp(), e)));
            }
        }

        private void report(Runnable report) {
            if (!cancelled) {
                loads.remove(source, this);
                report.run();
            }
        }
    }

    private static byte[] read(String source) throws IOException {
        boolean http = source.startsWith("http://") || source.startsWith("https://");
        String path = source.startsWith("file://") ? Uri.parse(source).getPath() : source;
        try (InputStream in = http ? new URL(source).openStream() : new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static Bitmap decode(byte[] data, int width, int height) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (width > 0 && height > 0 && bounds.outWidth / (options.inSampleSize * 2) >= width && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("Not an image");
        }
        return bitmap;
    }
}
