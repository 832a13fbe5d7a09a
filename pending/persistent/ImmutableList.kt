/*
 * Gives every ImmutableList a default subList that is a view, not a copy: reads go to the source
 * list, shifted by the view's start index.
 */
package persistent

import persistentutils.IndexChecks

/**
 * A read-only [List] that is also an [ImmutableCollection].
 */
interface ImmutableList<E> : List<E>, ImmutableCollection<E> {

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
        return ImmutableSubList(this, fromIndex, toIndex)
    }

    private class ImmutableSubList<E>(
        private val source: ImmutableList<E>,
        private val fromIndex: Int,
        private val toIndex: Int
    ) : AbstractList<E>(), ImmutableList<E> {
        init {
            IndexChecks.checkRange(fromIndex, toIndex, source.size)
        }

        override var size: Int = toIndex - fromIndex
            private set

        override fun get(index: Int): E {
            IndexChecks.checkIndex(index, size)
            return source[fromIndex + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            IndexChecks.checkRange(fromIndex, toIndex, size)
            // Nested views rebase onto the original source, so a view of 2..8 sliced at 1..3 reads
            // source indices 3..5 without chaining views.
            return ImmutableSubList(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }
    }
}
