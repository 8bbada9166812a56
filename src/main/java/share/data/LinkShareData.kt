package share.data

import com.umeng.socialize.media.UMImage
import share.model.ShareParams

/** A web page to share, with its title, description and optional thumbnail. */
data class LinkShareData(
    val url: String?,
    val title: String?,
    val desc: String?,
    val thumb: UMImage?,
) : ShareParams
