/*
 * Declares a suspending callable action taking no arguments and returning nothing.
 */
package app.connection.usecase

interface SuspendAction {
    suspend operator fun invoke()
}
