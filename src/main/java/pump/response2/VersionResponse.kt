package pump.response2

import app.bluetooth.util.ValueCodec

/**
 * Data class for deserialized data from a versioning characteristic response.
 */
data class VersionResponse(
  val success: Boolean,
  val version: Int? = null
) {
  companion object VersionParser : ResponseParser<VersionResponse> {
    /**
     * Parses the version response; a status byte of 1 marks a failed request.
     */
    override fun parse(data: ByteArray): VersionResponse {
      checkNotEmpty(data)
      val status = ValueCodec.readValue(byteArrayOf(data[0]), ValueCodec.IntFormat.FORMAT_UINT8)
      // Only status 1 means failure; any other status goes on to read a version.
      if (status == 1) {
        return VersionResponse(false)
      }
      // A one-byte reply with a non-failure status throws here.
      checkMinSize(data, 2)
      val version = ValueCodec.readValue(byteArrayOf(data[1]), ValueCodec.IntFormat.FORMAT_UINT8)
      return VersionResponse(true, version)
    }
  }
}
