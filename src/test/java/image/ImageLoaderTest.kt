/*
 * Runs an image loader end to end. A red 40×30 PNG is served over HTTP from a local JDK server and
 * shown in an ImageView through a listener. A second load, of a path that does not exist, must
 * report exactly one error. The test polls the main looper until both results arrive. It then
 * checks the shown bitmap's size and centre pixel, and that the loader's delegate has no pending
 * tasks left.
 */
package image

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoaderTest {

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds), running the main looper's queued
     * work each time. If done never turns true it simply returns, and the assertions after it fail
     * instead.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun aServedImageIsDisplayedInAnImageView() {
        val png = ByteArrayOutputStream().also {
            // eraseColor fills every pixel, and PNG is lossless, so the centre pixel (20, 15)
            // checked later must come back exactly red.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Port 0 lets the system pick a free port, which is read back from server.address to build
        // the URL.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/red.png") { exchange ->
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        try {
            val imageView = ImageView(RuntimeEnvironment.getApplication())
            val errors = mutableListOf<Exception>()
            val listener = object : ImageLoader.ImageLoadListener {
                override fun onSuccess(bitmap: Bitmap) = imageView.setImageBitmap(bitmap)
                override fun onError(e: Exception) {
                    errors += e
                }
            }
            val loader = MultimediaImageLoader()

            loader.loadImage("http://localhost:${server.address.port}/red.png", 0, 0, null, listener)
            // The second source is a file path that does not exist, with memCache turned off, so
            // it can only end in onError.
            loader.loadImage("/no/such/image.png", 0, 0, mapOf("memCache" to false), listener)
            waitFor { imageView.drawable != null && errors.isNotEmpty() }

            val shown = (imageView.drawable as BitmapDrawable).bitmap
            assertEquals(40, shown.width)
            assertEquals(30, shown.height)
            assertEquals(Color.RED, shown.getPixel(20, 15))
            assertEquals(1, errors.size)
            assertTrue(loader.delegate.pendingTasks.isEmpty())
        } finally {
            // This runs in finally, so the port is released even when an assertion fails; stop(0)
            // waits no time for open exchanges.
            server.stop(0)
        }
    }
}
