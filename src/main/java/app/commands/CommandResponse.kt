package app.commands

/**
 * Represents a response from sending a command
 */
sealed class CommandResponse {

    /**
     * Indicates a successful execution of sending a command
     */
    object SuccessResponse : CommandResponse()

    /**
     * Holds information about the failed command execution and the [error]
     */
    data class ErrorResponse(val error: Throwable) : CommandResponse()
}
