package firmware.models

/**
 * A patch file split into chunks. [isPatched] is true when the transfer resumes a patch the pump
 * already holds in part; [fileSize] is the size of the whole patch file.
 */
data class PatchData(
    val isPatched: Boolean,
    val fileSize: Int,
    val indexDataList: List<IndexData>
)
