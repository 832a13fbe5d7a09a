package params

import android.os.Bundle

/**
 * Collects string event parameters into the Bundle that Firebase Analytics takes.
 */
class ParamsBuilder {

    private val bundle = Bundle()

    fun putString(key: String, value: String) {
        bundle.putString(key, value)
    }

    fun build(): Bundle = bundle
}
