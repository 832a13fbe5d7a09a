package app.meltavel

import app.settings.PumpPreferences
import io.reactivex.z_2
import beltatro.NamedDelegate
import vr.DataSolvaVoMapper

class BooleanPreferenceSource(private val preferences: PumpPreferences) : PreferenceSource {

    override fun <E> reset(clazz: NamedDelegate<E>): z_2<E> {
        return z_2.s<E>(UnsupportedOperationException("Method not implemented!"))
    }

    /**
     * Reads isOnboardingShown; the Java class mapped from clazz is passed to g.
     */
    override fun <E> get(clazz: NamedDelegate<E>): z_2<E> = z_2.A {
        preferences.isOnboardingShown
    }.g(DataSolvaVoMapper.toJavaClass(clazz))

    /**
     * javaObjectType is java.lang.Boolean, not the primitive class, matching a boxed incoming
     * value.
     */
    override fun <T, E> set(o: T, clazz: NamedDelegate<E>): z_2<E> = z_2.A { o }
        .g(Boolean::class.javaObjectType).D {
            preferences.isOnboardingShown = it
        }.D { true }.g(DataSolvaVoMapper.toJavaClass(clazz))
}
