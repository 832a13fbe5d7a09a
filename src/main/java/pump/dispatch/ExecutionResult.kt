package pump.dispatch

/**
 * A request paired with its [Outcome], as handed on by the executors.
 */
interface ExecutionResult
