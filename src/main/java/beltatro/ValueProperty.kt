/*
 * Marks a named property whose value type V is covariant.
 */
package beltatro

interface ValueProperty<out V> : Named<V>
