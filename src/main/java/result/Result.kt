/*
 * Models an outcome as either a Success holding data and an optional tag, or a Failure. A Failure
 * is an Error around any payload or an Exception around a throwable, and both are typed Nothing so
 * they fit any Result<T>.
 */
package result

import com.jalvinex.ai.utils.BuildInfo

sealed interface Result<out T> {
    data class Success<out T>(
        val data: T,
        val tag: Any? = null
    ) : Result<T>

    sealed interface Failure<out T> : Result<T> {
        open class Error(
            val payload: Any?
        ) : Failure<Nothing> {
            override fun equals(other: Any?): Boolean {
                return other is Error && payload == other.payload
            }

            override fun hashCode(): Int {
                // Equality rests on the payload alone, and a null payload hashes to 527.
                return 17 * 31 + (payload?.hashCode() ?: 0)
            }

            override fun toString(): String {
                return payload.toString()
            }
        }

        open class Exception(
            val throwable: Throwable
        ) : Failure<Nothing> {
            val message = throwable.message

            override fun equals(other: Any?): Boolean {
                return other is Exception && throwable == other.throwable
            }

            override fun hashCode(): Int {
                return 17 * 31 + throwable.hashCode()
            }

            override fun toString(): String {
                // In production a fixed message hides the throwable's text; otherwise a null
                // message prints as an empty string.
                return if (BuildInfo.isProduction) "系统异常" else message.orEmpty()
            }
        }
    }
}
