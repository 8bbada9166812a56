/*
 * Event bus kept in a ViewModel: each event name can map to two MutableSharedFlows, a sticky one
 * with replay 1 and a normal one with no replay, both made on first use by getOrCreateFlow.
 * postEvent emits to both flows in viewModelScope after the delay, so a subscriber gets sticky or
 * normal behaviour by the flow it asks for. Subscribers collect either in the caller's coroutine
 * or in a job bound to a LifecycleOwner. Each value is cast to the callback's type, and errors are
 * logged instead of thrown.
 */
package com.jalvinex.ai.framework.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import com.jalvinex.ai.framework.event.launchOnLifecycle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 带事件管理的 ViewModel。
 *
 * 该类支持两种事件订阅模式：
 * 1. 不依赖生命周期，在调用方的协程中订阅
 * 2. 绑定给定的lifecycleOwner, 该订阅的结束绑定在lifecycleOwner的生命周期上
 */
open class BaseViewModel : ViewModel() {
    // 持久事件缓存（仅保存最后一个事件）
    private val stickyEvents = hashMapOf<String, MutableSharedFlow<Any>>()

    // 普通事件缓存
    private val normalEvents = hashMapOf<String, MutableSharedFlow<Any>>()

    /**
     * 无生命周期订阅
     *
     * 该方法在调用方的协程中收集事件，直到该协程被取消。
     *
     * @param eventName 事件名称
     * @param isSticky 是否是持久事件，当然，持久事件仅保存最后一次事件
     * @param onReceived 事件触发回调
     */
    suspend fun <T : Any> observeWithoutLifecycle(
        eventName: String,
        isSticky: Boolean,
        onReceived: (T) -> Unit,
    ) {
        AppLogger.info(getLogTag(), "[observeWithoutLifecycle] event=$eventName")
        // A SharedFlow collect never completes on its own, so this suspends until the caller's
        // coroutine is cancelled.
        getOrCreateFlow(eventName, isSticky).collect { value ->
            invokeReceived(value, onReceived)
        }
    }

    /**
     * EVENT 订阅，使用 Lifecycle API
     *
     * 该方法使用给定的LifecycleOwner绑定事件订阅，生命周期的订阅与取消都在lifecycleOwner上进行
     *
     * @param lifecycleOwner 生命周期拥有者
     * @param eventName 订阅的事件名称
     * @param minState 最小生效生命周期
     * @param dispatcher 分发使用的协程调度器
     * @param isSticky 是否是持久事件
     * @param onReceived 事件触发回调
     */
    fun <T : Any> observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit,
    ): Job {
        AppLogger.info(getLogTag(),
            "[observeEvent] event=$eventName, isSticky=$isSticky, lifecycleOwner=$lifecycleOwner")

        // add to lifecycle
        return lifecycleOwner.launchOnLifecycle(minState) {
            getOrCreateFlow(eventName, isSticky).collect { value ->
                launch(dispatcher) {
                    invokeReceived(value, onReceived)
                }
            }
        }
    }

    /**
     * 重置持久事件订阅
     *
     * @param eventName 要重置的事件名称
     */
    fun resetSticky(eventName: String) {
        // Only the sticky flow is affected, so later subscribers get no replayed value; an unknown
        // name does nothing.
        stickyEvents[eventName]?.resetReplayCache()
    }

    /**
     * 获取或创建事件流
     *
     * @param eventName 事件名称
     * @param isSticky 是否是持久事件
     * @return 对应的 MutableSharedFlow 实例
     */
    fun getOrCreateFlow(
        eventName: String,
        isSticky: Boolean,
    ): MutableSharedFlow<Any> {
        val eventMap = if (isSticky) stickyEvents else normalEvents

        return eventMap.getOrPut(eventName) {
            // With unlimited extra buffer, emit does not suspend on slow collectors. The sticky
            // flow keeps only the latest value: after posting 1 and then 2, a new subscriber
            // receives 2.
            MutableSharedFlow(
                replay = if (isSticky) 1 else 0,
                extraBufferCapacity = Int.MAX_VALUE,
            )
        }
    }

    /**
     * 发送事件
     *
     * @param eventName 事件名称
     * @param value 事件携带的数据
     * @param delayMs 发送延迟时间（毫秒），若大于0则延迟指定时间后发出事件
     */
    fun postEvent(eventName: String, value: Any, delayMs: Long) {
        AppLogger.info(getLogTag(), "[postEvent] event=$eventName")
        // Both flows are created if needed. A value emitted to the normal flow with no collectors
        // is lost, while the sticky flow keeps it for later subscribers.
        listOf(getOrCreateFlow(eventName, false),
            getOrCreateFlow(eventName, true)).forEach { flow ->
            viewModelScope.launch {
                // A delay of zero or less resumes at once.
                delay(delayMs)
                flow.emit(value)
            }
        }
    }

    /**
     * 移除持久事件缓存
     *
     * @param eventName 要移除的事件名称
     */
    fun removeStickyEvent(eventName: String) {
        // The flow object is dropped, so collectors still on it stop getting posts, which go to a
        // new flow made by the next getOrCreateFlow.
        stickyEvents.remove(eventName)
    }

    /**
     * 获取事件的订阅数
     *
     * @param eventName 目标事件名称
     * @return 事件的订阅者总数
     */
    fun getEventCount(eventName: String): Int {
        var eventCount = 0
        // Adds the collectors of both flows, for example 2 sticky and 1 normal gives 3; a name
        // with no flows counts 0.
        stickyEvents[eventName]?.subscriptionCount?.value?.let { eventCount += it }
        normalEvents[eventName]?.subscriptionCount?.value?.let { eventCount += it }
        return eventCount
    }

    protected open fun getLogTag() = "BaseViewModel_${hashCode()}"

    private fun <T : Any> invokeReceived(
        value: Any?,
        onReceived: (T) -> Unit,
    ) {
        try {
            AppLogger.info(getLogTag(), "[invokeReceived] value=$value")
            // The cast is unchecked, so a type mismatch usually shows up as a ClassCastException
            // inside onReceived, where the first catch logs it.
            @Suppress("UNCHECKED_CAST")
            onReceived(value as T)
        } catch (e: ClassCastException) {
            AppLogger.warn(getLogTag(),
                "[invokeReceived] class cast error on message received=$value",
                e)
        } catch (e: Exception) {
            AppLogger.warn(getLogTag(),
                "[invokeReceived] error on message received=$value",
                e)
        }
    }
}
