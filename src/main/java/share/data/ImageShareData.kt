package share.data

import com.umeng.socialize.media.UMImage
import share.model.ShareParams

/** An image to share. */
data class ImageShareData(val image: UMImage) : ShareParams
