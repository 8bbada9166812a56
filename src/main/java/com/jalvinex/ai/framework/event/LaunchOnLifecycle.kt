package com.jalvinex.ai.framework.event

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the block while the owner is at least in minState: it is cancelled when the owner drops
 * below, started again when it comes back, and the job ends when the owner is destroyed.
 */
fun LifecycleOwner.launchOnLifecycle(
    minState: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit,
): Job = lifecycleScope.launch {
    repeatOnLifecycle(minState, block)
}
