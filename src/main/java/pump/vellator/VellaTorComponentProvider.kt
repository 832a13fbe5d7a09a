package pump.vellator

/**
 * Lets the manual connection screens reach their component through the application.
 */
interface VellaTorComponentProvider {
    val vellaTorComponent: VellaTorComponent
}
