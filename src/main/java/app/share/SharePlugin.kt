/*
 * Serves two H5 bridge actions for web pages: getShareInfo reports which share types each WeChat
 * channel accepts, and share checks a JSON request and passes it to the ShareAction service
 * obtained from ServiceLoaderUtils. handleEvent first rejects events whose activity is no longer
 * alive, then dispatches by action name. doShare checks type, channel and content, maps the
 * channel to a SHARE_MEDIA value, and branches to the link, image or mini program builder. Each
 * builder wraps its data and registers a UMShareListener, which answers the bridge context with
 * success, exception or cancel. Images come from a URL or from base64 bytes through buildImage.
 */
package app.share

import android.app.Activity
import android.content.Context
import app.bridge.sendCancel
import app.bridge.sendException
import app.bridge.sendParamError
import app.bridge.sendSuccess
import app.logging.AppLogger
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.jalvinex.ai.utils.ActivityTracker
import com.jalvinex.ai.utils.ServiceLoaderUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import share.data.ImageShareData
import share.data.LinkShareData
import share.data.MiniProgramShareData
import share.callback.ShareAction

/**
 * 分享插件
 * share 参数示例：
 * {
 *     'type': 'link',
 *     'channel': 'wechat_session',
 *     'content': {
 *         'url': '...',
 *         'title': '分享网页',
 *         'desc': '分享网页的描述内容',
 *         'thumb': {
 *             'url': '...'
 *         }
 *     }
 * }
 */

class SharePlugin : H5SimplePlugin() {
    /**
     * The hashCode suffix keeps the log lines of separate plugin instances apart.
     */
    private val logTag = "SharePlugin_" + hashCode()

    /**
     * Only these two action names are registered for routing to handleEvent.
     */
    public override fun onPrepare(filter: H5EventFilter) {
        filter.addAction(GET_SHARE_INFO_ACTION)
        filter.addAction(SHARE_ACTION)
    }

    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        // When the page's activity is gone, the bridge gets an exception and false is returned, so
        // the event is reported as not handled.
        if (!ActivityTracker.isAlive(event.activity)) {
            AppLogger.info(logTag, "[handleEvent] activity isn't alive, action=" + event.action)
            context.sendException("page isn't alive")
            return false
        }

        AppLogger.info(logTag, "[handleEvent] action=" + event.action)

        when (event.action) {
            GET_SHARE_INFO_ACTION -> {
                handleGetShareInfo(event, context)
                return true
            }

            SHARE_ACTION -> {
                doShare(event, context)
                return true
            }

            else -> {
                return false
            }
        }
    }

    /**
     * 分享
     */
    fun doShare(event: H5Event, context: H5BridgeContext) {
        // 分享类型
        AppLogger.info(logTag, "[doShare]")
        // The keys are checked in the order type, channel, content, and only the first missing one
        // is reported. A request lacking all three gets only "no type".
        if (!event.param.containsKey("type")) {
            context.sendParamError("no type")
            return
        }

        // 分享渠道
        if (!event.param.containsKey("channel")) {
            context.sendParamError("no channel")
            return
        }

        // 分享内容
        if (!event.param.containsKey("content")) {
            context.sendParamError("no content")
            return
        }
        // A key that is present with a null value passes containsKey, so this null check is still
        // needed.
        val content = event.param.getJSONObject("content")
        if (content == null) {
            context.sendParamError("content is null")
            return
        }

        val channel = event.param.getString("channel")
        // For example, "wechat_timeline" gives WEIXIN_CIRCLE, while "qq" gives null and the error
        // "channel(qq) is unsupported".
        val platform = toSharePlatform(channel)
        if (platform == null) {
            context.sendParamError("channel(" + channel + ") is unsupported")
            return
        }

        val activity = event.activity
        // A null activity returns here with no response sent on the bridge context.
        activity ?: return

        val type = event.param.getString("type")
        AppLogger.info(logTag, "[doShare] platform=" + platform + ", type=" + type)
        // The channel is checked before the type, so a request with a bad channel and a bad type
        // reports only the channel. An unknown type such as "video" reaches the else branch.
        when (type) {
            ShareTypes.LINK_TYPE -> {
                shareLink(platform, content, activity, context)
            }

            ShareTypes.IMAGE_TYPE -> {
                shareImage(platform, content, activity, context)
            }

            ShareTypes.MINI_APP_TYPE -> {
                shareMiniApp(platform, content, activity, context)
            }

            else -> {
                context.sendParamError("invalid type $type")
            }
        }
    }

    /**
     * 获取分享信息
     */
    fun handleGetShareInfo(event: H5Event, context: H5BridgeContext) {
        val shareInfo = JSONObject()
        // Only the WeChat install is checked. Without WeChat the reply is an empty object, and QQ
        // never appears here even though toSharePlatform maps "QQ".
        val isWeChatInstalled = UMShareAPI.get(event.activity).isInstall(event.activity, SHARE_MEDIA.WEIXIN)

        if (isWeChatInstalled) {
            val wechatSession = JSONArray()
            wechatSession.add(ShareTypes.IMAGE_TYPE)
            wechatSession.add(ShareTypes.LINK_TYPE)
            wechatSession.add(ShareTypes.MINI_APP_TYPE)
            shareInfo.put("wechat_session", wechatSession)

            // Timeline omits miniApp, although shareMiniApp also accepts WEIXIN_CIRCLE.
            val wechatTimeline = JSONArray()
            wechatTimeline.add(ShareTypes.IMAGE_TYPE)
            wechatTimeline.add(ShareTypes.LINK_TYPE)
            shareInfo.put("wechat_timeline", wechatTimeline)
        }

        context.sendSuccess(shareInfo)
    }

    /**
     * 分享图片
     */
    fun shareImage(
        platform: SHARE_MEDIA,
        image: JSONObject,
        activity: Activity,
        context: H5BridgeContext
    ) {
        // The whole content object is treated as the image, so url or base64 must sit directly in
        // content, not under thumb.
        val umImage = buildImage(activity, image)
        if (umImage == null) {
            context.sendParamError("image data is invalid")
            return
        }

        val shareData = ImageShareData(umImage)
        // The service is looked up again on every share call.
        val service = ServiceLoaderUtils.loadService(ShareAction::class.java)
        // Of the four callbacks, onResult, onError and onCancel each send one bridge response, and
        // onStart only logs.
        service.share(platform, shareData, object : UMShareListener {
            override fun onResult(platform: SHARE_MEDIA) {
                AppLogger.info(logTag, "[onResult] platform=$platform")
                context.sendSuccess()
            }

            override fun onError(platform: SHARE_MEDIA, t: Throwable) {
                AppLogger.warn(logTag, "[onError] platform=$platform", t)
                // t.message may be null, so the exception can reach the page without text.
                context.sendException(t.message);
            }

            override fun onCancel(platform: SHARE_MEDIA) {
                AppLogger.info(logTag, "[onCancel] platform=$platform")
                context.sendCancel()
            }

            override fun onStart(platform: SHARE_MEDIA) {
                AppLogger.info(logTag, "[onStart] platform=$platform")
            }

        })
    }

    /**
     * 分享链接
     */
    fun shareLink(
        platform: SHARE_MEDIA,
        content: JSONObject,
        activity: Activity,
        context: H5BridgeContext
    ) {
        val url = content.getString("url")
        val title = content.getString("title")
        val desc = content.getString("desc")
        // A missing or unusable thumb gives a null thumbImage, and the link is still shared.
        // shareImage, by contrast, rejects a null image.
        val thumbImage = buildImage(activity, content.getJSONObject("thumb"))

        val linkShareData = LinkShareData(url, title, desc, thumbImage)
        val service = ServiceLoaderUtils.loadService(ShareAction::class.java)
        service.share(platform, linkShareData, object : UMShareListener {
            override fun onResult(platform: SHARE_MEDIA) {
                AppLogger.info(logTag, "[onResult] platform=$platform")
                context.sendSuccess()
            }

            override fun onError(platform: SHARE_MEDIA, t: Throwable) {
                AppLogger.warn(logTag, "[onError] platform=$platform", t)
                context.sendException(t.message);
            }

            override fun onCancel(platform: SHARE_MEDIA) {
                AppLogger.info(logTag, "[onCancel] platform=$platform")
                context.sendCancel()
            }

            override fun onStart(platform: SHARE_MEDIA) {
                AppLogger.info(logTag, "[onStart] platform=$platform")
            }
        })
    }

    /**
     * 分享小程序
     */
    fun shareMiniApp(
        platform: SHARE_MEDIA,
        content: JSONObject,
        activity: Activity,
        context: H5BridgeContext
    ) {
        // Only the two WeChat platforms qualify, so a "QQ" channel with type miniApp gets a
        // parameter error.
        if (SHARE_MEDIA.WEIXIN == platform || SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
            shareMiniProgram(platform, content, activity, context)
        } else {
            context.sendParamError("unsupported channel in miniApp")
        }
    }

    /**
     * 分享微信小程序
     */
    fun shareMiniProgram(
        platform: SHARE_MEDIA,
        content: JSONObject,
        activity: Activity,
        context: H5BridgeContext
    ) {
        // Absent fields come back as null from getString and are passed to MiniProgramShareData
        // unchecked.
        val path = content.getString("path")
        val url = content.getString("url")
        val title = content.getString("title")
        val desc = content.getString("desc")
        val userName = content.getString("userName")
        val thumbImage = buildImage(activity, content.getJSONObject("thumb"))

        val miniAppData = MiniProgramShareData(path, url, title, desc, userName, thumbImage)
        val service = ServiceLoaderUtils.loadService(ShareAction::class.java)
        service.share(platform, miniAppData, object : UMShareListener {
            override fun onResult(platform: SHARE_MEDIA) {
                AppLogger.info(logTag, "[onResult] platform=$platform")
                context.sendSuccess()
            }

            override fun onError(platform: SHARE_MEDIA, t: Throwable) {
                AppLogger.warn(logTag, "[onError] platform=$platform", t)
                context.sendException(t.message);
            }

            override fun onCancel(platform: SHARE_MEDIA) {
                AppLogger.info(logTag, "[onCancel] platform=$platform")
                context.sendCancel()
            }

            override fun onStart(platform: SHARE_MEDIA) {
                AppLogger.info(logTag, "[onStart] platform=$platform")
            }
        })
    }

    companion object {
        /**
         * These strings must match the action names that web pages call and that onPrepare
         * registers.
         */
        const val GET_SHARE_INFO_ACTION = "getShareInfo"
        const val SHARE_ACTION = "share"

        /**
         * 分享渠道转换
         */
        fun toSharePlatform(channel: String?): SHARE_MEDIA? {
            // Matching is exact and case-sensitive: "wechat_session" gives WEIXIN, while "qq",
            // "Wechat_session" or a null channel give null.
            return when (channel) {
                "wechat_session" -> SHARE_MEDIA.WEIXIN
                "wechat_timeline" -> SHARE_MEDIA.WEIXIN_CIRCLE
                "QQ" -> SHARE_MEDIA.QQ
                else -> null
            }
        }

        /**
         * Returns null when the object is null or has neither "url" nor "base64"; a "url" is
         * taken before the base64 bytes.
         */
        fun buildImage(context: Context, imageObject: JSONObject?): UMImage? {
            if (imageObject == null) {
                return null
            }

            val url = imageObject.getString("url")
            // Both fields are read before the choice is made. For example, {"url": "a", "base64":
            // ...} builds the image from "a" and ignores the bytes.
            val base64 = imageObject.getBytes("base64")

            return url?.let {
                UMImage(context, it)
            } ?: base64?.let { UMImage(context, it) }
        }
    }
}
