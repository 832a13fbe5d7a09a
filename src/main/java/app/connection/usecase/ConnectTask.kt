/*
 * Declares a suspending callable task with no arguments or result.
 */
package app.connection.usecase

interface ConnectTask {
    suspend operator fun invoke()
}
