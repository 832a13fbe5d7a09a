package app.pump.model2

/**
 * Reply to a password reset request. Callers only need to know that it arrived, so no field of
 * the body is read.
 */
class ResetPasswordEvent
