package imagepick

/**
 * Posted by ImageSelectorActivity on the app-scope view model under this class's name: the picked
 * images, each by its file path and size in bytes; empty when the pick was cancelled.
 */
data class ImagePickEvent(val images: List<Item>) {
    data class Item(val path: String, val size: Long)
}
