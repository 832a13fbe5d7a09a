/*
 * Links the onboarding-shown flag in PumpPreferences to PreferenceSource. get reads the flag and
 * set writes it, and neither touches preferences until its Single is subscribed. reset always
 * fails with UnsupportedOperationException.
 */
package app.meltavel

import app.settings.PumpPreferences
import io.reactivex.Single
import kotlin.reflect.KClass

class BooleanPreferenceSource(private val preferences: PumpPreferences) : PreferenceSource {

    override fun <E : Any> reset(clazz: KClass<E>): Single<E> {
        return Single.error<E>(UnsupportedOperationException("Method not implemented!"))
    }

    /**
     * Reads isOnboardingShown; clazz's boxed Java class is passed to cast.
     */
    override fun <E : Any> get(clazz: KClass<E>): Single<E> = Single.fromCallable {
        preferences.isOnboardingShown()
    }.cast(clazz.javaObjectType)

    /**
     * o must be a Boolean or the cast fails the Single with ClassCastException; after the write
     * the source emits true, so clazz must accept a Boolean.
     */
    override fun <T, E : Any> set(o: T, clazz: KClass<E>): Single<E> = Single.fromCallable { o }
        .cast(Boolean::class.javaObjectType).map {
            preferences.setOnboardingShown(it)
        }.map { true }.cast(clazz.javaObjectType)
}
