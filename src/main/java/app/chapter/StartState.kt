package app.chapter

import app.menu.EvviTorState
import onboarding.chapters.StartPageContent

/**
 * Only content is required; evviTor falls back to a default EvviTorState().
 */
data class StartState(
    val content: StartPageContent,
    val evviTor: EvviTorState = EvviTorState()
)
