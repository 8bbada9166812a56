/*
 * Loads an image by URL through the platform multimedia image service and hands the decoded Bitmap
 * to an ImageLoadListener. loadImage checks its input, creates a string task id from an atomic
 * counter, and builds display options whose displayer callback delivers the bitmap. It then
 * records the task id and url in a concurrent map and starts the load; the download callback
 * removes that entry on success or error. cancel looks up the url by task id and asks the service
 * to cancel that url. The service is looked up on first use and kept in a field.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CutScaleType;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CubeImageLoader implements ImageLoader {

    public static String logTag = "CubeImageLoaderImpl";

    public static final String BIZ_TYPE = "Cube_Image";
    public static final String MEM_CACHE_KEY = "memCache";
    /**
     * Stays null until getImageService resolves it on first use.
     */
    public MultimediaImageService imageService = null;//后期进行初始化
    /**
     * 加载中的图片
     */
    public Map<String, String> pendingTasks = new ConcurrentHashMap<>();
    /**
     * 用于生成每个加载任务的taskId
     */
    public AtomicLong taskIdGenerator = new AtomicLong(1);

    public CubeImageLoader() {

    }

    /**
     * Returns "" when the url is empty or the listener is null, and the listener is not called in
     * either case. Otherwise it returns the new task id, even when starting the load throws; in
     * that case listener.onError has already been called on this thread.
     */
    public String loadImage(final String url, int width, int height, Map<String, Object> options, final ImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        LoggerFactory.getTraceLogger().debug(logTag, " NXImageLoaderProxy start load image url=" + url);
        if (listener == null) {
            LoggerFactory.getTraceLogger().error(logTag, "loadImageListener is null ,return");
            return "";
        }
        // The counter starts at 1 and addAndGet increments before returning, so the first id is
        // "2", then "3"; ids are unique per loader and safe across threads.
        final String taskId = String.valueOf(taskIdGenerator.addAndGet(1));

        // 设置图片显示Options，并设置图片显示的回调
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        builder.displayer(new APDisplayer() {

            // Success is reported here, not in onSucc. Only a BitmapDrawable with a non-null
            // bitmap reaches onSuccess; any other drawable produces onError with a fixed message.
            public void display(View view, Drawable drawable, String displayUrl) {
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    LoggerFactory.getTraceLogger().debug(logTag,
                            "display url=" + displayUrl);
                    if (bitmap != null) {
                        listener.onSuccess(bitmap);
                        return;
                    }
                }
                Exception e = new Exception("bitmap is null or drawable isn't BitmapDrawable");
                listener.onError(e);
            }
        });
        //如果width,height均大于0,那么就认为是期望实际显示图片的宽度,高度
        if (width > 0 && height > 0) {
            //宽度高度大于0才生效
            builder.width(width).height(height);
        } else {
            // Without two positive sides, both dimensions become Integer.MAX_VALUE; for example,
            // width 300 with height 0 also ends up here, so a single positive side is ignored.
            builder.width(Integer.MAX_VALUE).height(Integer.MAX_VALUE);
        }

        //获取是否使用内存缓存的开关
        if (options != null && options.containsKey(MEM_CACHE_KEY)) {
            Object param = options.get(MEM_CACHE_KEY);
            if (param instanceof Boolean) {
                builder.cacheInMem((Boolean) param);
            }
        }
        builder.imageScaleType(CutScaleType.KEEP_RATIO);


        final DisplayImageOptions displayOptions = builder.build();
        // The entry is stored before the load starts, so cancel can find the url while the load
        // runs.
        pendingTasks.put(taskId, url);

        try {
            getImageService().loadImage(url, null, displayOptions,
                    //回调函数
                    new APImageDownLoadCallback() {
                        public void onProcess(String source, int progress) {

                        }

                        public void onSucc(APImageDownloadRsp response) {
                            LoggerFactory.getTraceLogger().debug(logTag, "onSuccess");
                            // This only clears bookkeeping; the listener has been or will be
                            // notified through the displayer above.
                            pendingTasks.remove(taskId);
                        }

                        public void onError(APImageDownloadRsp response, Exception e) {
                            LoggerFactory.getTraceLogger().debug(logTag, "loadImage onError " + url);
                            pendingTasks.remove(taskId);
                            listener.onError(e);
                        }
                    }, BIZ_TYPE);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(logTag, "loadImage Exception", e);
            listener.onError(e);
        }
        return taskId;
    }

    /**
     * Cancellation is keyed by url, not by task, and the map entry is left in place here.
     */
    public void cancel(String taskId) {
        LoggerFactory.getTraceLogger().debug(logTag, " NXImageLoaderProxy cancel load image taskId=" + taskId);
        String url = pendingTasks.get(taskId);
        getImageService().cancelLoad(url);
    }

    /**
     * On the first call, finds the service by its interface name in the micro-application context,
     * then returns the cached field on later calls.
     */
    public final MultimediaImageService getImageService() {
        if (imageService == null) {
            imageService = (MultimediaImageService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().
                    findServiceByInterface(MultimediaImageService.class.getName());
        }
        return imageService;
    }

}
