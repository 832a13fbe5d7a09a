package reducer

import deviceselector2.VellaTorDeviceSelectorFragment

/**
 * Returns a VellaTorDeviceSelectorFragment produced from the given one.
 */
interface Reducer {
    fun reduce(fragment: VellaTorDeviceSelectorFragment): VellaTorDeviceSelectorFragment

    interface ReducerFactory {
        fun create(): Reducer
    }
}
