package image;

import java.util.Map;

public class MultimediaImageLoader implements ImageLoader {
    public boolean available = false;
    public CubeImageLoader delegate;

    /**
     * Probes at runtime for the multimedia service class. If it is missing, available stays false
     * and every call does nothing; loadImage then returns null without calling the listener.
     */
    public MultimediaImageLoader() {
        try {
            Class.forName("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService");
            available = true;
            delegate = new CubeImageLoader();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String loadImage(String url, int width, int height, Map<String, Object> options, ImageLoadListener listener) {
        if (available) {
            return delegate.loadImage(url, width, height, options, listener);
        }
        return null;
    }

    public void cancel(String taskId) {
        if (available) {
            delegate.cancel(taskId);
        }
    }
}
