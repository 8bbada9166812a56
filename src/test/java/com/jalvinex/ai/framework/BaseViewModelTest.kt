/*
 * Checks BaseViewModel's keyed events against a LifecycleRegistry the test moves by hand. A sticky
 * observer gets the last value posted before it subscribed; a non-sticky one gets only later ones.
 * A value posted while the owner is below STARTED waits until it is started again and is dropped
 * if the owner is destroyed first. Observers run on Dispatchers.Main, so each step drains the main
 * looper before asserting.
 */
package com.jalvinex.ai.framework

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.jalvinex.ai.framework.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {

    /**
     * A bare owner whose state is set directly; JUnit makes a new test instance per method, so
     * each test starts with a fresh registry.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun stickyObserversGetTheLastEventAndOthersOnlyNewOnes() {
        startApp()
        val model = BaseViewModel()
        // Posted before any observer exists, so only a sticky one can receive it.
        model.postEvent("login", "first", 0L)
        idle()

        val sticky = mutableListOf<String>()
        val normal = mutableListOf<String>()
        owner.registry.currentState = Lifecycle.State.RESUMED
        // The boolean argument picks sticky (true) or not (false); both wait for STARTED while the
        // owner is already RESUMED.
        model.observeEvent<String>(owner, "login", Lifecycle.State.STARTED, Dispatchers.Main, true) { sticky += it }
        model.observeEvent<String>(owner, "login", Lifecycle.State.STARTED, Dispatchers.Main, false) { normal += it }
        idle()
        // Trace: "first" was posted earlier, so sticky holds it and normal stays empty.
        assertEquals(listOf("first"), sticky)
        assertEquals(emptyList<String>(), normal)

        model.postEvent("login", "second", 0L)
        idle()
        // "second" comes after both subscribed, so both lists gain it.
        assertEquals(listOf("first", "second"), sticky)
        assertEquals(listOf("second"), normal)

        // Once the owner is destroyed, nothing more is received.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        model.postEvent("login", "third", 0L)
        idle()
        // "third" is posted after DESTROYED, so normal stays at one item.
        assertEquals(listOf("second"), normal)
    }

    @Test
    fun anEventPostedWhileTheOwnerIsStoppedArrivesOnceItIsStartedAgain() {
        startApp()
        val model = BaseViewModel()
        val received = mutableListOf<String>()
        owner.registry.currentState = Lifecycle.State.RESUMED
        model.observeEvent<String>(owner, "pick", Lifecycle.State.STARTED, Dispatchers.Main, false) { received += it }
        idle()

        // CREATED is below STARTED, so "images" is held rather than delivered.
        owner.registry.currentState = Lifecycle.State.CREATED
        model.postEvent("pick", "images", 0L)
        idle()
        assertEquals(emptyList<String>(), received)
        // Back at STARTED the held "images" arrives once the looper runs.
        owner.registry.currentState = Lifecycle.State.STARTED
        idle()
        assertEquals(listOf("images"), received)

        // One that waits while stopped is not delivered once the owner is destroyed.
        owner.registry.currentState = Lifecycle.State.CREATED
        model.postEvent("pick", "late", 0L)
        idle()
        // The owner goes to DESTROYED without reaching STARTED, so "late" never arrives.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        idle()
        assertEquals(listOf("images"), received)
    }
}
