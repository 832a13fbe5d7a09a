/*
 * Flattens a throwable to strings; a null cause or message becomes "null".
 */
package analytics.tracking

fun toMap(throwable: Throwable): Map<String, String> = mapOf(
    "errorClass" to throwable.javaClass.name,
    "errorCause" to throwable.cause.toString(),
    "errorMessage" to throwable.message.toString()
)
