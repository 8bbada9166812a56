/*
 * Tracks the app's open activities and whether the app is in the foreground, as a lifecycle
 * callback that register installs on the Application. Each create and resume, and each start while
 * in the foreground, moves that activity to the head of a linked list, and destroy removes it.
 * topActivity, getActivities and finishActivities all work on copies of that list. Foreground
 * state comes from a count of started activities, with configuration-change stops balanced by a
 * second counter, and listeners added through addCallback are told of each switch.
 */
package com.jalvinex.ai.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

@SuppressLint("StaticFieldLeak")
object ActivityTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Starts false, so the app counts as foreground until a stop brings the started count to zero
     * or below; a first create or the next resume clears it again.
     */
    private var inBackground = false
    /**
     * Drops by one for each stop caused by a configuration change, and the next start adds it back
     * instead of raising startedActivityCount, so a rotation (stop, then start) leaves the started
     * count unchanged.
     */
    private var configChangingCount = 0
    private var startedActivityCount = 0
    private lateinit var application: Application
    /**
     * The head is the most recently created, started or resumed activity, so topActivity scans
     * from the front.
     */
    private val activities: LinkedList<Activity> = LinkedList()
    /**
     * Copy-on-write, so a listener added or removed during dispatch does not disturb the loop,
     * which runs over a snapshot.
     */
    private val callbacks = CopyOnWriteArrayList<ActivityStateListener>()

    fun finishAll() {
        finishActivities(false)
    }

    /**
     * Iterates over a copy, since finishing can lead to onActivityDestroyed removing entries from
     * the live list; passing 0, 0 to overridePendingTransition turns off the exit animation.
     */
    fun finishActivities(withAnim: Boolean) {
        val activities = getActivities()
        for (activity in activities) {
            activity.finish()
            if (!withAnim) {
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * 获取所有Activity
     */
    fun getActivities(): List<Activity> {
        // A copy, so callers can iterate while lifecycle callbacks change the tracked list.
        return LinkedList(activities)
    }

    /**
     * The first entry from the head that is neither finishing nor destroyed, or null if none
     * qualifies or the list is empty.
     */
    val topActivity: Activity?
        get() {
            val activities = getActivities()
            for (activity in activities) {
                if (!isAlive(activity)) {
                    continue
                }
                return activity
            }
            return null
        }

    fun register(application: Application) {
        this.application = application
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Activity 是否有效
     */
    fun isAlive(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        return !(activity.isFinishing || activity.isDestroyed)
    }

    /**
     * 是否前台
     */
    fun isInForeground(): Boolean {
        return !inBackground
    }

    fun dispatchCallbacks(activity: Activity, isForeground: Boolean) {
        if (callbacks.isEmpty()) {
            return
        }
        for (callback in callbacks) {
            if (isForeground) {
                callback.onForeground(activity)
            } else {
                callback.onBackground(activity)
            }
        }
    }

    /** 添加监听回调接口 */
    fun addCallback(callback: ActivityStateListener) {
        callbacks.add(callback)
    }

    /** 置顶 Activity */
    fun moveToTop(activity: Activity) {
        // Example: with the list [B, A], resuming A removes it and re-adds it at the front, giving
        // [A, B]; an activity already first is left in place, and an unknown one is added at the
        // front.
        if (activities.contains(activity)) {
            if (activities.first != activity) {
                activities.remove(activity)
                activities.addFirst(activity)
            }
        } else {
            activities.addFirst(activity)
        }
    }

    /** 移除监听回调接口 */
    fun removeCallback(callback: ActivityStateListener) {
        callbacks.remove(callback)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activities.size == 0) {
            // An empty list means no activity existed, so this creation counts as returning to the
            // foreground, and its resume does not count again.
            inBackground = false
            dispatchCallbacks(activity, true) // 此时在后台，需要回到前台
        }
        moveToTop(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        KeyboardUtils.onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        moveToTop(activity)
        // After the app went to the background, the first resume switches it back and notifies
        // listeners with that activity.
        if (inBackground) {
            inBackground = false
            dispatchCallbacks(activity, true) // 此时在后台，需要回到前台
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        // While in the background a start does not reorder the list; the following resume does
        // that.
        if (!inBackground) {
            moveToTop(activity)
        }
        if (configChangingCount < 0) {
            // balances a stop caused by a configuration change
            configChangingCount++
        } else {
            startedActivityCount++
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity.isChangingConfigurations) {
            // stopped only for a configuration change
            configChangingCount--
        } else {
            // Example: with two started activities, one stop leaves 1 and nothing changes; the
            // last stop gives 0, marks the background and notifies listeners with that activity.
            startedActivityCount--
            if (startedActivityCount <= 0) {
                inBackground = true
                dispatchCallbacks(activity, false) // 回到后台
            }
        }
    }

    interface ActivityStateListener {
        fun onForeground(activity: Activity)
        fun onBackground(activity: Activity)
        fun onStarted(activity: Activity)
        fun onDestroyed(activity: Activity)
    }
}
