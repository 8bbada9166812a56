/*
 * Draws a Material tooltip into a bitmap at its measured size and checks the result by pixels.
 * Beside the text, inside the padding, the bubble fill is nearly opaque. More than 20 pixels
 * between the paddings differ from that fill, which shows that text was drawn. Near the bottom,
 * the arrow's middle column is filled while the left edge is transparent.
 */
package tooltip

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.View
import com.google.android.material.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TooltipDrawableTest {

    @Test
    fun drawsItsTextAndArrowIntoABitmapAtItsMeasuredSize() {
        // The tooltip takes its styling from the theme, so the application context is wrapped in a
        // Material Components theme.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light)
        val tooltip = TooltipDrawable.createTooltip(context)
        tooltip.setText("Copied")
        tooltip.attachToView(View(context))
        val width = tooltip.intrinsicWidth
        val height = tooltip.intrinsicHeight
        // The bounds start two layout margins in, and the bitmap is widened to match, so drawing
        // that reaches left of the bounds still lands in the bitmap.
        val left = tooltip.layoutMargin * 2
        val bitmap = Bitmap.createBitmap(left + width, height, Bitmap.Config.ARGB_8888)
        tooltip.setBounds(left, 0, left + width, height)

        tooltip.draw(Canvas(bitmap))

        // Half the padding in from the bubble's left edge, at mid height, only the bubble fill can
        // be.
        val fill = bitmap.getPixel(left + tooltip.padding / 2, height / 2)
        assertTrue(Color.alpha(fill) > 200)
        // Counts every pixel of every row, across the columns between the two paddings, that
        // differs from the fill; anti-aliased edges are counted too.
        val textPixels = (left + tooltip.padding until left + width - tooltip.padding).sumOf { x ->
            (0 until height).count { y -> bitmap.getPixel(x, y) != fill }
        }
        assertTrue("text pixels: $textPixels", textPixels > 20)
        // The bubble is raised so that its arrow ends at the bottom: filled in the middle, empty beside.
        assertEquals(fill, bitmap.getPixel(left + width / 2, height - 4))
        assertEquals(0, Color.alpha(bitmap.getPixel(left + 1, height - 4)))
    }
}
