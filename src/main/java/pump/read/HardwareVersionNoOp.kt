/*
 * Default success action for HardwareVersionRead; it ignores its argument until setAction replaces
 * it.
 */
package pump.read

internal object HardwareVersionNoOp : (Any) -> Unit {
    override fun invoke(it: Any) {}
}
