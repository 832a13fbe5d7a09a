/*
 * Lists the operation kinds: read, write, notification, and notification that begins with a read.
 */
package app.pump.model

enum class OperationType {
    READ,
    WRITE,
    NOTIFICATION,
    NOTIFICATION_STARTING_WITH_READ
}
