package share.data

import com.umeng.socialize.media.UMImage
import share.model.ShareParams

/**
 * A WeChat mini program to share: its page path and original id (userName), the web page url for
 * clients without mini programs, title, description and optional thumbnail.
 */
data class MiniProgramShareData(
    val path: String?,
    val url: String?,
    val title: String?,
    val desc: String?,
    val userName: String?,
    val thumb: UMImage?,
) : ShareParams
