/*
 * Converts a CommandResponse to a SendCommandResult, keeping the Throwable on error;
 * SendingCommandCancelled is never produced here.
 */
package app.commands

fun CommandResponse.toCommandResult(): SendCommandResult {
    return when (this) {
        is CommandResponse.ErrorResponse -> SendCommandResult.SendingCommandFailed(error)
        CommandResponse.SuccessResponse -> SendCommandResult.SendingCommandSucceeded
    }
}
