package app.connection.usecase

/**
 * One connection attempt, called as task() from a coroutine.
 */
internal interface ConnectTask {
    suspend operator fun invoke()
}
