package app.livedata

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

object LiveDataUtils {
    var mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Always posts, even on the main thread, so the value is set after the current main-thread
     * work.
     */
    fun <T> postValue(mld: MutableLiveData<T>, d: T?) {
        mainHandler.post(SetValueTask.FACTORY.create(mld, d))
    }

    /**
     * A null target is ignored. On the main thread the value is set at once; elsewhere it is posted.
     */
    fun <T> postOrSetValue(mld: MutableLiveData<T>?, d: T) {
        if (mld == null) return
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            mld.value = d
        } else {
            postValue(mld, d)
        }
    }

    class SetValueTask<T>(
        private val liveData: MutableLiveData<T>,
        private val data: T?
    ) : Runnable {
        override fun run() {
            liveData.value = data
        }

        class Factory {
            fun <T> create(liveData: MutableLiveData<T>, data: T?): SetValueTask<T> {
                return SetValueTask(liveData, data)
            }
        }

        companion object {
            val FACTORY = Factory()
        }
    }
}
