package app.inject.settings

import app.pump.model.DeviceInfoValue
import kotlin.reflect.KClass
import pump.dispatch.Outcome

/**
 * Unwraps a successful response of the expected type; a failure is rethrown and a response of
 * any other type fails loudly.
 */
@Throws(IllegalStateException::class)
internal inline fun <reified T : DeviceInfoValue> expectResponse(response: Outcome): T {
    // Reified T lets `as?` check the real type; a mismatch reports both class names.
    return when (response) {
        is Outcome.Failure -> throw response.error
        is Outcome.Success -> response.value as? T ?: failUnexpectedType(T::class, response.value)
    }
}

/**
 * Returns Nothing, so it can sit on the right of an elvis in an expression.
 */
internal fun <T : Any> failUnexpectedType(expected: KClass<T>, actual: DeviceInfoValue): Nothing {
    throw IllegalStateException("WR Expected ${expected.simpleName} but got ${actual::class.simpleName}")
}
