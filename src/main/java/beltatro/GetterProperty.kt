/*
 * Models a named, callable getter property together with its delegate reference.
 */
package beltatro

interface GetterProperty<in T, out V> : ValueProperty<V>, (T) -> V {

    fun get(target: T): V

    val delegate: GetterDelegate<T, V>

    interface GetterDelegate<in T, out V> : NamedReference<V>, (T) -> V

}
