/*
 * Priority levels mapped to integers, where lower values mean higher priority.
 */
package scheduling

//ordinal
enum class Priority constructor(private val value: Int) {
    HIGH(0),
    MEDIUM(1),
    LOW(2);

    fun getValue(): Int {
        return value
    }
}
