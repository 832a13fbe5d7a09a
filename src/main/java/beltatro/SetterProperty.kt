/*
 * Describes a named setter callable taking target and value, returning V, plus its delegate.
 */
package beltatro

interface SetterProperty<in D, in E, out V> : ValueProperty<V>, (D, E) -> V {

    fun setValue(target: D, value: E): V

    val delegate: SetterDelegate<D, E, V>

    interface SetterDelegate<in D, in E, out V> : NamedReference<V>, (D, E) -> V

}
