package app.meltavel

import app.settings.PumpPreferences
import io.reactivex.Single
import kotlin.reflect.KClass

class UnsupportedIntPreferenceSource(private val preferences: PumpPreferences) : PreferenceSource {

    override fun <E : Any> reset(clazz: KClass<E>): Single<E> {
        TODO("not implemented")
    }

    /**
     * Reads volumeUnit; clazz's boxed Java class is passed to cast for the result.
     */
    override fun <E : Any> get(clazz: KClass<E>): Single<E> = Single.fromCallable {
        preferences.getVolumeUnit()
    }.cast(clazz.javaObjectType)

    override fun <T, E : Any> set(o: T, clazz: KClass<E>): Single<E> {
        TODO("not implemented")
    }
}
