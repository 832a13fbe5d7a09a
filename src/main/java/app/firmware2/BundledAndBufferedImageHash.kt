/*
 * Pairs two hash strings and reports whether they are exactly equal.
 */
package app.firmware2

data class BundledAndBufferedImageHash(
    val bundledFileHash: String,
    val bufferedImage: String
) {

    fun matches(): Boolean {
        return bundledFileHash == bufferedImage
    }

}
