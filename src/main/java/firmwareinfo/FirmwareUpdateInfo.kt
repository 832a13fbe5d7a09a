/*
 * Mutable counters for queued and finished block, page and segment write requests, plus page
 * request retries, each starting at zero.
 */
package firmwareinfo

data class FirmwareUpdateInfo(
    var queuedWriteBlockRequests: Int = 0,
    var finishedWriteBlockRequests: Int = 0,
    var queuedWritePageRequests: Int = 0,
    var finishedWritePageRequests: Int = 0,
    var queuedWriteSegmentRequests: Int = 0,
    var overallPageRequestRetries: Int = 0,
)
