/*
 * Wires the reset-password view's event streams to navigation and to the view state. Reset clicks
 * cancel with a result and success events finish with OK. Email checks, request results and
 * retries are merged into actions reduced from a default ResetPasswordViewState. Every
 * subscription is added to disposables when onStart runs.
 */
package resetpassword

import com.welvatec.elviepump.ui.accountfield.AccountField
import app.mvi.BasePresenter
import app.navigation.Navigator
import app.schedulers.ConnectionStreams
import io.reactivex.rxkotlin.plusAssign
import validation.EmailValidator

class ResetPasswordPresenter(private val resetPasswordInteractor: ResetPasswordInteractor,
                             private val navigator: Navigator,
                             private val schedulers: ConnectionStreams) : BasePresenter<ResetPasswordViewState, ResetPasswordView, ResetPasswordAction>(schedulers) {

    override fun onStart() {
        disposables += requireView().resetClicks()
            .subscribe { navigator.cancelWithResult() }

        disposables += requireView().successEvents()
            .subscribe { navigator.finishWithOk() }

        // Each input is checked locally; an input the validator rejects yields
        // ValidEmail(INVALID), which also clears error and success.
        val emailStatus = requireView().emailInputs()
            .map { if (EmailValidator.isValid(it)) AccountField.ValidationStatus.VALID else AccountField.ValidationStatus.INVALID }
            .map<ResetPasswordAction> { ResetPasswordAction.ValidEmail(it) }

        // Every emitted text starts its own request. switchMap disposes earlier ones, so only the
        // latest request's actions reach the state.
        val emailResultActions = requireView().emailTextChanges()
            .observeOn(schedulers.connectedStream)
            .switchMap { resetPasswordInteractor.resetPassword(it) }

        // A retry only clears the error through IdleAction; it does not send the request again.
        val idleActions = requireView().errorRetries()
            .map<ResetPasswordAction> { ResetPasswordAction.IdleAction }

        val mergedIntents = mergeIntents(emailStatus, emailResultActions, idleActions)
        // Reduction starts from all flags false, no error and email status NONE.
        bindIntents(mergedIntents, ResetPasswordViewState())
    }
}
