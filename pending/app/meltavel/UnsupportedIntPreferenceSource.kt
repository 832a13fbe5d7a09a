package app.meltavel

import app.settings.PumpPreferences
import io.reactivex.z_2
import beltatro.NamedDelegate
import vr.DataSolvaVoMapper

class UnsupportedIntPreferenceSource(private val preferences: PumpPreferences) : PreferenceSource {

    override fun <E> reset(clazz: NamedDelegate<E>): z_2<E> {
        TODO("not implemented")
    }

    /**
     * Reads volumeUnit; the Java class mapped from clazz is passed to g for the result.
     */
    override fun <E> get(clazz: NamedDelegate<E>): z_2<E> = z_2.A {
        preferences.volumeUnit
    }.g(DataSolvaVoMapper.toJavaClass(clazz))

    override fun <T, E> set(o: T, clazz: NamedDelegate<E>): z_2<E> {
        TODO("not implemented")
    }
}
