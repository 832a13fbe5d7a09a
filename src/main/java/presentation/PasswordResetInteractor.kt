package presentation

/**
 * Common type of the screens' interactors, the one presentation.BasePresenter takes.
 */
interface PasswordResetInteractor
