package app.meltavel

import io.reactivex.Single
import kotlin.reflect.KClass

/**
 * Each operation returns its result typed by the given class.
 */
interface PreferenceSource {
    fun <E : Any> reset(clazz: KClass<E>): Single<E>
    fun <E : Any> get(clazz: KClass<E>): Single<E>
    fun <T, E : Any> set(o: T, clazz: KClass<E>): Single<E>
}
