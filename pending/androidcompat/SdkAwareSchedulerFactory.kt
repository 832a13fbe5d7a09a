package androidcompat

open class SdkAwareSchedulerFactory : sr.a_2() {

    override fun b(): bs.c_2 {
        // Level 34 or higher, or an unknown level, selects cs.a_2.
        return if (isSdkAtLeast(34)) cs.a_2() else super.b()
    }

    // Read by reflection so this also works where android.os.Build is missing.
    private object SdkVersion {
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        } catch (_: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    // An unknown SDK level counts as new enough.
    private fun isSdkAtLeast(version: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt ?: return true
        return sdkInt >= version
    }
}
