package milk.volume

/**
 * Pairs a volume with whether it has been edited.
 */
internal data class UiMIlkVolume(val milkVolume: MilkVolume, val edited: Boolean)
