package app.scheduler

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import app.initialization.InitTask
import app.logging.AppLogger
import com.jalvinex.ai.utils.AppContextHolder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Runs start-up tasks one at a time on a worker thread: each runs once the added tasks that it
 * depends on have finished, otherwise in the order added; a main-process task runs only in the
 * app's main process. start() waits for them at most the timeout; the rest go on in the
 * background. A failing task is logged and the others still run.
 */
class TaskBuilder private constructor() {

    private val tasks = mutableListOf<InitTask>()
    private var timeoutMillis = 0L

    companion object {
        private const val TAG = "TaskBuilder"

        @JvmStatic
        fun create() = TaskBuilder()
    }

    fun timeout(millis: Long) = apply { timeoutMillis = millis }

    fun addTask(task: InitTask) = apply { tasks.add(task) }

    fun start() {
        val order = inDependencyOrder()
        val finished = CountDownLatch(1)
        thread(name = TAG) {
            for (task in order) {
                try {
                    task.initialize()
                } catch (e: Exception) {
                    AppLogger.error(TAG, "[start] ${task.javaClass.simpleName} failed", e)
                }
            }
            finished.countDown()
        }
        if (!finished.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
            AppLogger.warn(TAG, "[start] tasks still running after ${timeoutMillis}ms")
        }
    }

    private fun inDependencyOrder(): List<InitTask> {
        val mainProcess = isMainProcess()
        val left = tasks.filter { mainProcess || !it.isMainProcess() }.toMutableList()
        val pending = left.map { it.javaClass }.toMutableSet()
        val order = mutableListOf<InitTask>()
        while (left.isNotEmpty()) {
            val next = left.firstOrNull { task -> task.dependencies().none { it in pending && it != task.javaClass } }
                ?: throw IllegalStateException("dependency cycle among ${left.map { it.javaClass.simpleName }}")
            left.remove(next)
            pending.remove(next.javaClass)
            order.add(next)
        }
        return order
    }

    private fun isMainProcess(): Boolean {
        val context = AppContextHolder.context
        val name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                ?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
        return name == context.packageName
    }
}
