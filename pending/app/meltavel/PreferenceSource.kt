package app.meltavel

import io.reactivex.z_2
import beltatro.NamedDelegate

/**
 * Each operation returns its result typed by the element type of the given delegate.
 */
interface PreferenceSource {
    fun <E> reset(clazz: NamedDelegate<E>): z_2<E>
    fun <E> get(clazz: NamedDelegate<E>): z_2<E>
    fun <T, E> set(o: T, clazz: NamedDelegate<E>): z_2<E>
}
