/*
 * Checks that the initMPaaSWith block collects exactly the init params it adds, in order, into
 * getInitParam().componentInitParams. The assertion inside the block runs while the block is
 * building. The callback set there must run after the launcher agent holds the given application,
 * which initialised records.
 */
package com.mpaas.android

import com.alipay.mobile.framework.LauncherApplicationAgent
import com.mpaas.core.ComponentInitParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MPInitBuilderTest {

    @Test
    fun theDslBuildsTheInitParamsItIsGivenAndInitialisesThePlatform() {
        val app = RuntimeEnvironment.getApplication()
        val given = mutableListOf<ComponentInitParam>()
        var initialised = false

        initMPaaSWith(app) {
            given += addMriverParam { }
            given += addComponentConfig { }
            // The callback only records true if the agent's context is this very application
            // instance.
            setCallback { initialised = LauncherApplicationAgent.getInstance().applicationContext === app }
            assertEquals(given, getInitParam().componentInitParams)
        }

        assertEquals(2, given.size)
        assertTrue(initialised)
    }
}
