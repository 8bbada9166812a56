/*
 * Checks how TaskBuilder runs InitTask steps. Each step runs after its dependencies and otherwise
 * in added order, and a failing step does not stop the rest. Only steps allowed in the current
 * process run, a dependency cycle is refused, and start waits no longer than the timeout.
 */
package app.scheduler

import app.initialization.InitTask
import com.jalvinex.ai.framework.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowApplication
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class TaskBuilderTest {
    /**
     * Synchronized because steps can finish on another thread after start returns.
     */
    private val ran: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /**
     * mainOnly is what isMainProcess reports; true keeps a step out of other processes.
     */
    open inner class Step(private val after: List<Class<out InitTask>> = emptyList(), private val mainOnly: Boolean = true) : InitTask() {
        override fun isMainProcess() = mainOnly
        override fun dependencies(): List<Class<out InitTask?>?> = after
        override fun initialize() {
            ran.add(javaClass.simpleName)
        }
    }
    /**
     * A needs C and C needs B, so the expected order is B, C, A.
     */
    inner class A : Step(listOf(C::class.java))
    inner class B : Step()
    inner class C : Step(listOf(B::class.java))
    inner class Broken : Step() {
        override fun initialize() = throw IllegalStateException("broken")
    }
    /**
     * Missing is never added, yet Anywhere still runs, and mainOnly false lets it run in any
     * process.
     */
    inner class Anywhere : Step(listOf(Missing::class.java), mainOnly = false)
    inner class Missing : Step()
    inner class Slow : Step() {
        override fun initialize() {
            Thread.sleep(1500)
            super.initialize()
        }
    }
    inner class P : Step(listOf(Q::class.java))
    inner class Q : Step(listOf(P::class.java))
    inner class AfterSlow : Step(listOf(Slow::class.java))

    private fun builder() = TaskBuilder.create().timeout(5000)

    @Test
    fun tasksRunAfterTheirDependenciesInAddedOrderAndPastAFailure() {
        startApp()
        /**
         * Broken throws and records nothing, yet the steps after it still run.
         */
        builder().addTask(A()).addTask(Broken()).addTask(B()).addTask(C()).addTask(Anywhere()).start()
        assertEquals(listOf("B", "C", "A", "Anywhere"), ran)
    }

    @Test
    fun outsideTheMainProcessOnlyTasksForEveryProcessRun() {
        startApp()
        ShadowApplication.setProcessName("com.jalvinex.ai:push")
        builder().addTask(B()).addTask(Anywhere()).start()
        assertEquals(listOf("Anywhere"), ran)
    }

    @Test(expected = IllegalStateException::class)
    fun aDependencyCycleIsRefused() {
        startApp()
        TaskBuilder.create().addTask(P()).addTask(Q()).start()
    }

    @Test
    fun startWaitsNoLongerThanTheTimeoutAndTheRestFollowInOrder() {
        startApp()
        val begin = System.currentTimeMillis()
        // AfterSlow is added first but waits on Slow. Slow's 1500 ms sleep outlasts the 100 ms
        // timeout, so start returns with nothing run yet.
        TaskBuilder.create().timeout(100).addTask(AfterSlow()).addTask(Slow()).start()
        assertTrue(System.currentTimeMillis() - begin < 1000)
        assertEquals(emptyList<String>(), ran)
        // 3000 ms is enough to cover Slow's 1500 ms sleep.
        Thread.sleep(3000)
        assertEquals(listOf("Slow", "AfterSlow"), ran)
    }
}
