package com.jalvinex.ai.framework.event

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the block while the owner is at least in minState: it is paused when the owner drops
 * below and goes on where it was when the owner comes back, so what it waits for in the meantime
 * is handled then. The job ends when the owner is destroyed.
 */
@Suppress("DEPRECATION")
fun LifecycleOwner.launchOnLifecycle(
    minState: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit,
): Job = lifecycleScope.launch {
    lifecycle.whenStateAtLeast(minState, block)
}
