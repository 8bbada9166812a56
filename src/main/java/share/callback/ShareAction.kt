package share.callback

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import share.model.ShareParams

/**
 * 类描述：分享能力接口
 */
interface ShareAction {
    /**
     * 分享
     * @param platform 分享平台
     * @param params 分享参数实体类
     * @param listener 回调
     */
    fun share(platform: SHARE_MEDIA, params: ShareParams, listener: UMShareListener?)
}
