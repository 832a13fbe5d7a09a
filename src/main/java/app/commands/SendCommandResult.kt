package app.commands

/**
 * Represents the result of sending a command
 */
sealed interface SendCommandResult {

    /**
     * Indicates that sending a command failed with [error]
     */
    data class SendingCommandFailed(val error: Throwable) : SendCommandResult


    /**
     * Indicates that sending a command has been successful
     */
    object SendingCommandSucceeded : SendCommandResult

    /**
     * Indicates that sending a command has been cancelled
     */
    object SendingCommandCancelled : SendCommandResult
}
