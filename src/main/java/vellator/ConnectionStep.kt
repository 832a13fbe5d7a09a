/*
 * Two fixed steps, each pairing a ConnectionButton with a content key. Only step one shows its
 * content, because contentVisible defaults to false.
 */
package vellator

sealed class ConnectionStep(
    val button: ConnectionButton,
    val contentKey: String,
    val contentVisible: Boolean = false
) {
    object ConnectionStepOne : ConnectionStep(
        button = ConnectionButton.PowerButton,
        contentKey = "connection.step_one_content",
        contentVisible = true
    )

    object ConnectionStepTwo : ConnectionStep(
        button = ConnectionButton.PlayButton,
        contentKey = "connection.step_two_content"
    )
}
