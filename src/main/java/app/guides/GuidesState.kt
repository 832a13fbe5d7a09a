package app.guides

data class GuidesState(val guidesSections: List<GuidesSection>) {

    // Steps of all sections, flattened in section order.
    fun getAllSteps(): List<OnboardingItem> {
        // Duplicates are kept, so a tile in two sections appears twice; empty sections add
        // nothing.
        return mutableListOf<OnboardingItem>().apply {
            guidesSections.forEach {
                it.steps.forEach {
                    this.add(it)
                }
            }
        }
    }
}
