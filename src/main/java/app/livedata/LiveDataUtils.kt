package app.livedata

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.b0_2

object LiveDataUtils {
    var mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Always posts, even on the main thread, so q runs after the current main-thread work.
     */
    fun <T> postValue(mld: b0_2<T>, d: T?) {
        mainHandler.post(SetValueTask.FACTORY.create(mld, d))
    }

    /**
     * A null target is ignored. On the main thread q is called at once; elsewhere it is posted.
     */
    fun <T> postOrSetValue(mld: b0_2<T>?, d: T) {
        if (mld == null) return
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            mld.q(d)
        } else {
            postValue(mld, d)
        }
    }

    class SetValueTask<T>(
        private val liveData: b0_2<T>,
        private val data: T?
    ) : Runnable {
        override fun run() {
            liveData.q(data)
        }

        class Factory {
            fun <T> create(liveData: b0_2<T>, data: T?): SetValueTask<T> {
                return SetValueTask(liveData, data)
            }
        }

        companion object {
            val FACTORY = Factory()
        }
    }
}
