/*
 * A puma state is either one of two fixed cases or a case that holds one or two pumaIndex values.
 */
package pump.connection

sealed class PumaState {

    object Absent : PumaState()

    object Idle : PumaState()

    data class SinglePuma(
        val pumaIndex: Int
    ) : PumaState()

    data class DoublePuma(
        val firstPumaIndex: Int,
        val secondPumaIndex: Int
    ) : PumaState()
}
