package presentation

/**
 * Marks the interactor a presenter is built with; it declares no members.
 */
interface PasswordResetInteractor
