package pump.response2

import com.welvatec.elviepump.libraries.bluetooth.core.errors.WrongByteArraySizeException

/**
 * A parser for a given characteristic response.
 */
interface ResponseParser<T> {
  /**
   * Parses the raw characteristic value into [T].
   */
  fun parse(data: ByteArray): T

  /**
   * Length check used by [parse]; a parser picks the exact or the minimum size rule.
   */
  fun validateLength(data: ByteArray, length: Int) = checkSize(data, length)

  /**
   * Header check used by [parse] before the first byte is read.
   */
  fun validateHeader(data: ByteArray) = checkNotEmpty(data)

  /**
   * Throws [WrongByteArraySizeException] unless [data] has exactly [size] bytes.
   */
  fun checkSize(data: ByteArray, size: Int) {
    // An empty array is rejected even when size is 0.
    if (data.isEmpty() || data.size != size) {
      throw WrongByteArraySizeException(javaClass.toString())
    }
  }

  /**
   * Throws [WrongByteArraySizeException] unless the size of [data] is one of [expectedSizes].
   */
  fun checkSizeAmong(data: ByteArray, expectedSizes: IntArray) {
    // Empty data is rejected even if 0 is among expectedSizes.
    if (data.isEmpty() || !expectedSizes.contains(data.size)) {
      throw WrongByteArraySizeException(javaClass.toString())
    }
  }

  /**
   * Throws [WrongByteArraySizeException] if [data] is empty or shorter than [size] bytes.
   */
  fun checkMinSize(data: ByteArray, size: Int) {
    // Empty data is rejected even when size is 0 or negative.
    if (data.isEmpty() || data.size < size) {
      throw WrongByteArraySizeException(javaClass.toString())
    }
  }

  /**
   * Throws [WrongByteArraySizeException] if [data] is empty.
   */
  fun checkNotEmpty(data: ByteArray) {
    if (data.isEmpty()) {
      throw WrongByteArraySizeException(javaClass.toString())
    }
  }
}
