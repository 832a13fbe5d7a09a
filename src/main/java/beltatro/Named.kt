/*
 * Base contract for anything carrying a name, typed by a covariant R.
 */
package beltatro

interface Named<out R> {

    val name: String

}
