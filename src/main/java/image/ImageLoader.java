package image;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * 图片加载接口
 */
public interface ImageLoader {
    interface ImageLoadListener {
        public void onSuccess(Bitmap bitmap);

        public void onError(Exception e);
    }

    /**
     * @param url      图片链接
     * @param width    指期望加载的宽度，没有的话传０
     * @param height   指期望加载的高度，没有的话传０
     * @param options  额外的参数，比如是否使用内存缓存
     * @param listener 回调
     * @return cancel时用到的taskId
     */
    String loadImage(String url, int width, int height, Map<String, Object> options, ImageLoadListener listener);


    /**
     * Takes the id returned by loadImage. Implementations return null or an empty string when no
     * load was started.
     */
    void cancel(String taskId);
}
