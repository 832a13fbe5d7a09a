/*
 * Pairs a milk volume with a flag saying it was edited.
 */
package milk.volume

data class UiMIlkVolume(val milkVolume: MilkVolume, val edited: Boolean)
