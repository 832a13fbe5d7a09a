/*
 * A lifecycle observer that registers itself with the given owner on construction and runs the
 * supplied callbacks on each resume and pause, falling back to no-op actions.
 */
package com.welvatec.elviepump.common.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleEventDispatcher(
    lifecycleOwner: LifecycleOwner,
    private val onResume: () -> Unit = NoOpResumeAction,
    private val onPause: () -> Unit = NoOpPauseAction
) : DefaultLifecycleObserver {

    init {
        // An observer added late is brought up to the owner's current state, so onResume fires at
        // once if the owner is already resumed; addObserver must be called on the main thread.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        onPause.invoke()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        onResume.invoke()
    }

    private object NoOpResumeAction : () -> Unit {
        override fun invoke() {
        }
    }

    private object NoOpPauseAction : () -> Unit {
        override fun invoke() {
        }
    }
}
