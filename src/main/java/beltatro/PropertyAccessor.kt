/*
 * Merges getter access and value-property naming into one accessor type.
 */
package beltatro

interface PropertyAccessor<T, V> : GetterProperty<T, V>, ValueProperty<V>
