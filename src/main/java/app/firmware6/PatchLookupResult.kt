/*
 * The outcome of a patch lookup: a file path, or no match.
 */
package app.firmware6

sealed class PatchLookupResult {
    data class Success(val patchFilePath: String) : PatchLookupResult()
    object NotFound : PatchLookupResult()
}
