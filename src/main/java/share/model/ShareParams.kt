package share.model

/**
 * What ShareAction shares: an image, a link or a mini program (share.data).
 */
interface ShareParams
