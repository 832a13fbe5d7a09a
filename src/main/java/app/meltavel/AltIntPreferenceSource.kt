/*
 * Links the overall timer value in PumpPreferences to PreferenceSource. get reads it and set
 * writes it, and neither touches preferences until its Single is subscribed. reset always fails
 * with UnsupportedOperationException.
 */
package app.meltavel

import app.settings.PumpPreferences
import io.reactivex.Single
import kotlin.reflect.KClass

class AltIntPreferenceSource(private val preferences: PumpPreferences) : PreferenceSource {

    override fun <E : Any> reset(clazz: KClass<E>): Single<E> {
        return Single.error<E>(UnsupportedOperationException("Method not implemented!"))
    }

    /**
     * Reads timerOverall; clazz's boxed Java class is passed to cast.
     */
    override fun <E : Any> get(clazz: KClass<E>): Single<E> = Single.fromCallable {
        preferences.getTimerOverall()
    }.cast(clazz.javaObjectType)

    /**
     * set casts o to a boxed Int, stores it, then emits true; a non-Int o, or a clazz that cannot
     * hold a Boolean, fails the Single with ClassCastException.
     */
    override fun <T, E : Any> set(o: T, clazz: KClass<E>): Single<E> = Single.fromCallable { o }
        .cast(Int::class.javaObjectType).map {
            preferences.setTimerOverall(it)
        }.map { true }.cast(clazz.javaObjectType)
}
