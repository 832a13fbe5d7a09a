package app.meltavel

import app.settings.PumpPreferences
import io.reactivex.z_2
import beltatro.NamedDelegate
import vr.DataSolvaVoMapper

class ResetSecondaryStringSource(private val preferences: PumpPreferences) : PreferenceSource {

    override fun <E> reset(clazz: NamedDelegate<E>): z_2<E> {
        // Only reset does work here: it sets refreshToken to an empty string, and the block yields
        // true.
        return z_2.A { preferences.refreshToken = "";true }.g(DataSolvaVoMapper.toJavaClass(clazz))
    }

    override fun <E> get(clazz: NamedDelegate<E>): z_2<E> {
        return z_2.s<E>(UnsupportedOperationException("Method not implemented!"))
    }

    override fun <T, E> set(o: T, clazz: NamedDelegate<E>): z_2<E> {
        return z_2.s<E>(UnsupportedOperationException("Method not implemented!"))
    }
}
