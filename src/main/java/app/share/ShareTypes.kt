/*
 * Holds the type names used in share requests and reported by getShareInfo.
 */
package app.share

object ShareTypes {
    const val IMAGE_TYPE = "image"
    const val LINK_TYPE = "link"
    const val MINI_APP_TYPE = "miniApp"
}
