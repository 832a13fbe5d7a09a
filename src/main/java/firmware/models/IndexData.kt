package firmware.models

/**
 * One patch chunk and its chunk index.
 */
class IndexData(val index: Int, val data: ByteArray)
