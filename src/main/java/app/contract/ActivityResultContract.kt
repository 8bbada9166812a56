package app.contract

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
    /**
     * Creates the intent to launch for the given [input].
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Returns a result that is available without launching an intent, or `null` if there is none.
     */
    open fun getSynchronousResult(context: Context, input: I) : ResultValue<O>? {
        // The default offers no synchronous result.
        return null
    }

    /**
     * Converts the result code and intent of a finished activity to an output value.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * A wrapper lets a null output be told apart from "no result".
     */
    class ResultValue<T>(value: T) {
        val value:T = value
    }
}
