package com.welvatec.elviepump

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper until [what] gives a value, for at most [seconds] (the app works on
 * background threads and posts back to the main thread). The looper's clock moves with the time
 * waited, so delays and debounces posted there run too.
 */
fun <T : Any> waitFor(seconds: Long = 10, what: () -> T?): T {
    val deadline = System.currentTimeMillis() + seconds * 1_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        what()?.let { return it }
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}

/** [waitFor] until [done] holds. */
fun waitUntil(seconds: Long = 10, done: () -> Boolean) {
    waitFor(seconds) { done().takeIf { it } }
}
