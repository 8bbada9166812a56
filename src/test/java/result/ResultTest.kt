/*
 * Checks how Result failures become text. An exception's message is shown on every flavor but
 * production, which gets a fixed text instead. An exception without a message gives an empty
 * string. A null error message reads as "null". An anonymous subclass of Error equals a plain
 * Error with the same message.
 */
package result

import com.jalvinex.ai.utils.AppConfigParams
import com.jalvinex.ai.utils.BuildInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ResultTest {

    /**
     * Each call replaces the build info that later calls read, so the order of the calls in a test
     * decides which flavor displayFailure sees.
     */
    private fun flavor(flavor: String) = BuildInfo.applyParams(
        AppConfigParams("com.jalvinex.ai", 1, "1.0.0", "0", false, false, flavor, "test")
    )

    @Test
    fun exceptionTextIsHiddenOnProductionOnly() {
        val failure = Result.Failure.Exception(IllegalStateException("boom"))

        flavor("production")
        assertEquals("系统异常", failure.displayFailure())
        flavor("internal")
        assertEquals("boom", failure.displayFailure())
        assertEquals("", Result.Failure.Exception(RuntimeException()).displayFailure())
    }

    @Test
    fun messageOrNullAndEquality() {
        assertEquals("null", Result.Failure.Error(null).messageOrNull())
        assertEquals("bad", Result.Failure.Error("bad").displayFailure())
        assertNull(Result.Success(1).messageOrNull())
        assertEquals(Result.Failure.Error("x"), object : Result.Failure.Error("x") {})
    }
}
