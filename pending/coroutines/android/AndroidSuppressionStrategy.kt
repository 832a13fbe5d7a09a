package coroutines.android

internal open class AndroidSuppressionStrategy : rr.a_2() {
    /**
     * Adds [exception] to [cause] as suppressed when the SDK level is unknown
     * or at least 19; otherwise defers to the base implementation.
     */
    override fun a(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed exists on Android only from SDK 19, so older levels go to the
        // base fallback.
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.a(cause, exception)
        }
    }

    /** Reads the Android SDK level by reflection. */
    private object BuildVersion {
        /**
         * The SDK level, or `null` if it can't be read or isn't positive.
         */
        @JvmField
        val sdkInt: Int? = try {
            val buildVersion = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildVersion.getField("SDK_INT")
            // SDK_INT is a static field, so it is read with a null receiver.
            val sdkInt = sdkIntField[null]

            if (sdkInt is Int) sdkInt else null
        } catch (t: Throwable) {
            // Off Android the class lookup throws, which leaves the level unknown.
            null
        }.let {
            if (it == null || it <= 0) {
                null
            } else {
                it
            }
        }
    }

    /**
     * Returns `true` if the SDK level is unknown or at least [sdkInt].
     */
    private fun isSdkAtLeast(sdkInt: Int): Boolean {
        val sdkVersion = BuildVersion.sdkInt
        return sdkVersion == null || sdkVersion >= sdkInt
    }
}
