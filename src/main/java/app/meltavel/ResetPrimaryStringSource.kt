/*
 * Only reset works here: on subscription it overwrites the access token in PumpPreferences with an
 * empty string. get and set always fail with UnsupportedOperationException.
 */
package app.meltavel

import app.settings.PumpPreferences
import io.reactivex.Single
import kotlin.reflect.KClass

class ResetPrimaryStringSource(private val preferences: PumpPreferences) : PreferenceSource {

    override fun <E : Any> reset(clazz: KClass<E>): Single<E> {
        // true is emitted after the write, so clazz must accept a Boolean or the cast raises
        // ClassCastException.
        return Single.fromCallable { preferences.setAccessToken("");true }.cast(clazz.javaObjectType)
    }

    override fun <E : Any> get(clazz: KClass<E>): Single<E> {
        return Single.error<E>(UnsupportedOperationException("Method not implemented!"))

    }

    override fun <T, E : Any> set(o: T, clazz: KClass<E>): Single<E> {
        return Single.error<E>(UnsupportedOperationException("Method not implemented!"))
    }
}
