package pump.connection

import io.reactivex.q_2

interface ConnectionSource {

    fun observeConnection(): q_2<ConnectionState>
}
