package app.prinerel

/**
 * Key for ValnoRoStateProvider.proxyFor. Adding a constant requires a matching branch there.
 */
enum class ValnoRoType {
    BREAST_SIDE,
}
