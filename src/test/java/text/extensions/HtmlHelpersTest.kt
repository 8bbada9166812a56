/*
 * Checks HTML string helpers. fromHtml turns bold and link tags into a StyleSpan and a URLSpan
 * over plain text, toHtml writes them back with the same href, and parsing that output again gives
 * the same text. The second test covers escaping of four special characters, digit-only checks and
 * trimmed length.
 */
package text.extensions

import android.text.style.StyleSpan
import android.text.style.URLSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HtmlHelpersTest {

    @Test
    fun htmlIsParsedIntoSpansAndWrittenBack() {
        val spanned = "<b>粗体</b> 和 <a href=\"https://a.example/p\">链接</a>".fromHtml()

        assertEquals("粗体 和 链接", spanned.toString())
        assertEquals(1, spanned.getSpansTyped<StyleSpan>().size)
        assertEquals("https://a.example/p", spanned.getSpansTyped<URLSpan>().single().url)

        val html = spanned.toHtml()
        assertTrue(html, html.contains("<b>"))
        assertTrue(html, html.contains("href=\"https://a.example/p\""))
        // Compared after trim, so whitespace that writing and parsing again adds around the text
        // does not count.
        assertEquals(spanned.toString(), html.fromHtml().toString().trim())
    }

    @Test
    fun textHelpersFollowTheirRules() {
        assertEquals("a&lt;b &amp; &quot;c&quot; &#39;d&#39;", "a<b & \"c\" 'd'".htmlEncode())
        // An empty string counts as digits only.
        assertTrue("".isDigitsOnly())
        assertFalse("12a".isDigitsOnly())
        assertEquals(0, " \t\n".getTrimmedLength())
        // Only leading and trailing whitespace is cut: "  a b " keeps "a b", three characters.
        assertEquals(3, "  a b ".getTrimmedLength())
    }
}
