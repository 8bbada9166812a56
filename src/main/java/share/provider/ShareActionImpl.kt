/*
 * Shares on a chosen platform from the top activity. share turns the params into the share SDK's
 * media by their type, then starts the SDK's share with the listener as its callback.
 */
package share.provider

import com.google.auto.service.AutoService
import com.jalvinex.ai.utils.ActivityTracker
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import share.callback.ShareAction
import share.data.ImageShareData
import share.data.LinkShareData
import share.data.MiniProgramShareData
import share.model.ShareParams

/**
 * Shares through the share SDK from the activity on top: the params become the SDK's media, and
 * the listener hears how the share ended. Found by ServiceLoader (META-INF/services).
 */
@AutoService(ShareAction::class)
class ShareActionImpl : ShareAction {
    override fun share(platform: SHARE_MEDIA, params: ShareParams, listener: UMShareListener?) {
        val activity = ActivityTracker.topActivity
        // Without a top activity, nothing is shared and the listener only hears an error.
        if (activity == null) {
            listener?.onError(platform, IllegalStateException("no activity to share from"))
            return
        }
        val action = com.umeng.socialize.ShareAction(activity).setPlatform(platform).setCallback(listener)
        // A params type other than the three below adds no media.
        when (params) {
            is ImageShareData -> action.withMedia(params.image)
            is LinkShareData -> action.withMedia(UMWeb(params.url).apply {
                setTitle(params.title)
                setDescription(params.desc)
                // The thumbnail is set only when there is one.
                params.thumb?.let { setThumb(it) }
            })
            is MiniProgramShareData -> action.withMedia(UMMin(params.url).apply {
                setPath(params.path)
                setUserName(params.userName)
                setTitle(params.title)
                setDescription(params.desc)
                params.thumb?.let { setThumb(it) }
            })
        }
        action.share()
    }
}
