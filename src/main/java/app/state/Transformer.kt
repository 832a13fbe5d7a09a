/*
 * Maps a value to another value of the same type.
 */
package app.state

interface Transformer<T> {
    fun transform(value: T): T
}
