package drawables

class NavOptionsBuilder {
    /**
     * Holds only the animations set through anim(). The other options are kept here and copied
     * into it in build().
     */
    private val builder = NavOptions.Builder()
    private var launchSingleTop = false
    private var restoreState = false

    private var popUpToId: Int = -1
    private var popUpToRoute: String? = null
    private var popUpToInclusive: Boolean = false
    private var popUpToSaveState: Boolean = false

    /**
     * Set whether this navigation should run as a single top operation.
     * False by default.
     *
     * @param launchSingleTop true to make this navigation a single top operation
     */
    fun setLaunchSingleTop(launchSingleTop: Boolean) {
        this.launchSingleTop = launchSingleTop
    }

    /**
     * Sets the route to pop up to and resets the inclusive flag; a null route is ignored.
     */
    private fun setPopUpToRoute(route: String?) {
        if (route != null) {
            // A blank route throws IllegalArgumentException. A null route leaves every field
            // unchanged.
            require(!route.isBlank()) { "Cannot pop up to an empty route" }
            popUpToRoute = route
            popUpToInclusive = false
        }
    }

    /**
     * Set whether this navigation should restore previously saved state.
     * False by default.
     *
     * @param restoreState true to restore state
     * @see PopUpToBuilder.saveState
     */
    fun setRestoreState(restoreState: Boolean) {
        this.restoreState = restoreState
    }

    /**
     * Pop up to the given destination before navigating.
     *
     * @param destinationId the destination in the current back stack to pop up to
     * @param popUpToBuilder the block defining popUpTo options
     *
     * @see PopUpToBuilder.inclusive
     * @see PopUpToBuilder.saveState
     */
    fun popUpTo(destinationId: Int, popUpToBuilder: PopUpToBuilder.() -> Unit) {
        setPopUpToId(destinationId)
        setPopUpToRoute(null)
        // The block runs after setPopUpToId has reset inclusive to false, so the block's inclusive
        // and saveState values always win.
        val popUpToBuilderObj = PopUpToBuilder().apply(popUpToBuilder)
        popUpToInclusive = popUpToBuilderObj.inclusive
        popUpToSaveState = popUpToBuilderObj.saveState
    }

    /**
     * Sets the destination ID to pop up to and resets the inclusive flag.
     *
     * @param destinationId the destination in the current back stack to pop up to
     */
    fun setPopUpToId(destinationId: Int) {
        popUpToId = destinationId
        popUpToInclusive = false
    }

    /**
     * Add a navigation animation for your enter/exit destination.
     *
     * @param animBuilder the block defining navigation animations
     */
    fun anim(animBuilder: AnimBuilder.() -> Unit) {
        val animOptions = AnimBuilder().apply(animBuilder)
        builder.setEnterAnim(animOptions.enterAnim)
            .setExitAnim(animOptions.exitAnim)
            .setPopEnterAnim(animOptions.popEnterAnim)
            .setPopExitAnim(animOptions.popExitAnim)
    }

    internal fun build(): NavOptions {
        builder.setLaunchSingleTop(launchSingleTop)
        builder.setRestoreState(restoreState)
        // A route set here takes precedence, and the id is used only when no route is present.
        popUpToRoute?.let {
            builder.setPopUpTo(it, popUpToInclusive, popUpToSaveState)
        } ?: run {
            builder.setPopUpTo(popUpToId, popUpToInclusive, popUpToSaveState)
        }
        // Every call reuses the same builder, so animations set earlier carry into every build.
        return builder.build()
    }
}
