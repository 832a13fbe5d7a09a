/*
 * Models a guide as a list of steps; NoGuide always returns one shared empty list, and two sealed
 * subtypes mark the guide kinds.
 */
package app.onboarding

sealed interface Guide {
    val steps: List<Step>

    object NoGuide : Guide {
        override val steps: List<Step>
            get() = EMPTY_STEPS

        private val EMPTY_STEPS = emptyList<Step>()
    }

    sealed interface StepsGuide : Guide
    sealed interface AlternateGuide : Guide
}
