/*
 * Declares a list whose add, remove and set operations each return a PersistentList, plus a
 * builder that takes ordinary MutableList edits and produces a PersistentList from build().
 */
package persistent

interface PersistentList<E> : ImmutableList<E>, ImmutableCollection<E> {

    fun add(element: E): PersistentList<E>

    fun add(index: Int, element: E): PersistentList<E>

    fun addAll(elements: Collection<E>): PersistentList<E>

    fun remove(element: E): PersistentList<E>

    fun removeAll(elements: Collection<E>): PersistentList<E>

    /**
     * Filters by a predicate rather than by a given collection.
     */
    fun removeAll(predicate: (E) -> Boolean): PersistentList<E>

    fun set(index: Int, element: E): PersistentList<E>

    fun removeAt(index: Int): PersistentList<E>

    /** Returns a mutable builder of [PersistentList]. */
    fun builder(): PersistentListBuilder<E>

    /**
     * Builder of a [PersistentList].
     */
    interface PersistentListBuilder<E> : MutableList<E> {

        /** Returns the constructed [PersistentList]. */
        fun build(): PersistentList<E>
    }
}
