/*
 * Iterates an array in both directions, with the cursor position tracked by the base class.
 */
package util.persistent

import java.util.NoSuchElementException

internal class PersistentListIterator<T : Any>(private val buffer: Array<T>, index: Int, size: Int) :
    PersistentListIteratorBase<T>(index, size) {

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        return buffer[currentIndex()].also { moveTo(currentIndex() + 1) }
    }

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        // Moves the cursor back before reading it, the reverse of next(), which reads first and
        // then advances.
        moveTo(currentIndex() - 1)
        return buffer[currentIndex()]
    }
}
