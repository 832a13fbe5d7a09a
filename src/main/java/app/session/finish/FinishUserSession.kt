/*
 * Contract for finishing a user session, giving a string or a failure.
 */
package app.session.finish

interface FinishUserSession {
    suspend fun execute(): Result<String>
}
