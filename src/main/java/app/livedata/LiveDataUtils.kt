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
    fun <T> postValue(liveData: MutableLiveData<T>, value: T?) {
        mainHandler.post(SetValueTask.FACTORY.create(liveData, value))
    }

    /**
     * A null target is ignored. On the main thread the value is set at once; elsewhere it is posted.
     */
    fun <T> postOrSetValue(liveData: MutableLiveData<T>?, value: T) {
        if (liveData == null) return
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            liveData.value = value
        } else {
            postValue(liveData, value)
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
