package home.lastsession

/**
 * What the home screen's last-session card shows: a stored LastSession, or the LastSessionState
 * telling why there is none.
 */
sealed interface LastSessionInfo
