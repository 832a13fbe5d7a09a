/*
 * Turns request bodies into UTF-8 text and parses a wrapped, comma-separated key:value string into
 * a map.
 */
package app.mapping

import java.io.IOException
import okhttp3.RequestBody
import okio.Buffer

@Throws(IOException::class)
internal fun requestBodyToString(body: RequestBody?): String {
    if (body == null) return ""
    val buffer = Buffer()
    body.writeTo(buffer)
    return buffer.readUtf8()
}

internal fun parseHeaderMap(authResponse2: String?): Map<String, String> {
    if (authResponse2.isNullOrBlank()) return emptyMap()
    // {"a":"1","b":"2"} loses its outer braces, then all quotes, leaving a:1,b:2 and the map a=1,
    // b=2.
    return stripQuotes(removeEscapedNewlines(authResponse2))
        .replace("\"", "")
        .trim()
        .split(",")
        .associate(::splitKeyValue)
}

private fun stripQuotes(authResponse2: String) =
    if (authResponse2.length > 2) authResponse2.substring(1, authResponse2.lastIndex)
    else ""

private fun removeEscapedNewlines(authResponse2: String) = authResponse2.replace("\\n", "")


private fun splitKeyValue(header: String): Pair<String, String> {
    // Splits at the first colon only; a piece without a colon maps to an empty key and value.
    return if (header.contains(":")) with(Regex(":").split(header, 2)) {
        get(0).trim() to get(1).trim()
    }
    else Pair("", "")
}
