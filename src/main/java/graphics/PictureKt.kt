/*
 * Records the block's drawing into the receiver picture and returns that same picture;
 * endRecording runs in finally, so a throwing block still ends recording.
 */
package graphics

import android.graphics.Canvas

inline fun android.graphics.Picture.record(width: Int, height: Int, block: (Canvas) -> Unit): android.graphics.Picture {
    val canvas = beginRecording(width, height)
    try {
        block(canvas)
    } finally {
        endRecording()
    }
    return this
}
