/*
 * Contravariant delegate contract that adds a required name to PropertyDelegate.
 */
package beltatro

interface NamedDelegate<in T> : PropertyDelegate {

    val name: String

}
