/*
 * Shared base for persistent lists. It routes addAll through a builder and all iteration through
 * listIterator(index), which subclasses supply.
 */
package util.persistent

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

internal abstract class PersistentListBase<out E> : PersistentList<E>, AbstractList<E>() {

    override fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E> {
        val builder = builder()
        builder.addAll(elements)
        return builder.build()
    }

    override fun contains(element: @UnsafeVariance E): Boolean {
        return indexOf(element) != -1
    }

    override fun containsAll(elements: Collection<@UnsafeVariance E>): Boolean {
        // An empty collection counts as contained. Otherwise each element is looked up with an
        // indexOf scan.
        return elements.isEmpty() || elements.all(::contains)
    }

    /**
     * Both supertypes declare subList, so this takes PersistentList's default.
     */
    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> =
        super<PersistentList>.subList(fromIndex, toIndex)

    override fun iterator(): Iterator<E> = listIterator()

    override fun listIterator(): ListIterator<E> = listIterator(0)

}
