package drawables

import androidx.navigation.NavDestination

/**
 * NavOptions stores special options for this navigation operation.
 */
class NavOptions(
    val launchSingleTop: Boolean,
    val restoreState: Boolean,
    val popUpToId: Int,
    val popUpToInclusive: Boolean,
    val popUpToSaveState: Boolean,
    val enterAnim: Int,
    val exitAnim: Int,
    val popEnterAnim: Int,
    val popExitAnim: Int,
) {
    private var popUpToRoute: String? = null

    /**
     * The route is turned into an id through NavDestination.createRoute(...).hashCode(), so
     * options built from a route carry both that derived id and the route itself.
     */
    public constructor(
        launchSingleTop: Boolean,
        restoreState: Boolean,
        popUpToRoute: String?,
        popUpToInclusive: Boolean,
        popUpToSaveState: Boolean,
        enterAnim: Int,
        exitAnim: Int,
        popEnterAnim: Int,
        popExitAnim: Int,
    ) : this(
        launchSingleTop,
        restoreState,
        NavDestination.createRoute(popUpToRoute).hashCode(),
        popUpToInclusive,
        popUpToSaveState,
        enterAnim,
        exitAnim,
        popEnterAnim,
        popExitAnim
    ) {
        // Set only after the primary constructor runs, so options made with the Int constructor
        // always keep popUpToRoute null.
        this.popUpToRoute = popUpToRoute
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Needs the exact same class. NavOptions is final, so this matches only other NavOptions.
        if (other == null || NavOptions::class.java != other.javaClass) return false
        other as NavOptions
        return when {
            launchSingleTop != other.launchSingleTop -> false
            restoreState != other.restoreState -> false
            popUpToId != other.popUpToId -> false
            // The route takes part in equality, so an id-built and a route-built option with the
            // same popUpToId are not equal.
            popUpToRoute != other.popUpToRoute -> false
            popUpToInclusive != other.popUpToInclusive -> false
            popUpToSaveState != other.popUpToSaveState -> false
            enterAnim != other.enterAnim -> false
            exitAnim != other.exitAnim -> false
            popEnterAnim != other.popEnterAnim -> false
            popExitAnim != other.popExitAnim -> false
            else -> true
        }
    }

    /**
     * Uses the same fields as equals(), so equal options always hash alike. Booleans count as 1 or
     * 0. With launchSingleTop true and every other field 0 or null, the result is 31^9, which
     * wraps silently in Int arithmetic.
     */
    override fun hashCode(): Int {
        var result = if (launchSingleTop) 1 else 0
        result = 31 * result + (if (restoreState) 1 else 0)
        result = 31 * result + popUpToId
        result = 31 * result + (popUpToRoute?.hashCode() ?: 0)
        result = 31 * result + (if (popUpToInclusive) 1 else 0)
        result = 31 * result + (if (popUpToSaveState) 1 else 0)
        result = 31 * result + enterAnim
        result = 31 * result + exitAnim
        result = 31 * result + popEnterAnim
        result = 31 * result + popExitAnim
        return result
    }

    /**
     * Builder for constructing new instances of [NavOptions]. Default values
     * are used when options are not explicitly set.
     *
     * @see NavOptions.restoreState
     * @see NavOptions.launchSingleTop
     * @see NavOptions.popUpToId
     * @see NavOptions.popUpToRoute
     * @see NavOptions.popUpToInclusive
     * @see NavOptions.popUpToSaveState
     * @see NavOptions.enterAnim
     * @see NavOptions.exitAnim
     * @see NavOptions.popEnterAnim
     * @see NavOptions.popExitAnim
     */
    class Builder {
        private var launchSingleTop = false
        private var restoreState = false
        /**
         * -1 is what stays when no pop-up target is set. setPopUpTo(route) resets the id to -1 as
         * well.
         */
        private var popUpToId = -1
        private var popUpToRoute: String? = null
        private var popUpToInclusive = false
        private var popUpToSaveState = false

        /**
         * The animation fields also default to -1 until a setter is called.
         */
        private var enterAnim = -1

        private var exitAnim = -1

        private var popEnterAnim = -1

        private var popExitAnim = -1

        /**
         * Set whether this navigation should run as a single top operation.
         * False by default.
         *
         * @param launchSingleTop true to make this navigation a single top operation
         * @return this [Builder]
         */
        fun setLaunchSingleTop(launchSingleTop: Boolean): Builder = apply {
            this.launchSingleTop = launchSingleTop
        }

        /**
         * Set whether this navigation should restore previously saved state.
         * False by default.
         *
         * @param restoreState true to restore state
         * @return this [Builder]
         */
        fun setRestoreState(restoreState: Boolean): Builder = apply {
            this.restoreState = restoreState
        }

        /**
         * Pop up to the given destination before navigating. Clears any route set before.
         *
         * @param destinationId the destination to pop up to
         * @param inclusive true to also pop the given destination from the back stack
         * @param saveState true to save the state of the popped destination
         * @return this [Builder]
         */
        fun setPopUpTo(
            destinationId: Int,
            inclusive: Boolean,
            saveState: Boolean = false
        ): Builder = apply {
            this.popUpToId = destinationId
            // Clears the route so build() takes the id branch. Otherwise an earlier route would
            // win.
            this.popUpToRoute = null
            this.popUpToInclusive = inclusive
            this.popUpToSaveState = saveState
        }

        /**
         * Pop up to the given destination before navigating. Clears any destination ID set before.
         *
         * @param route The destination's route to pop up to
         * @param inclusive true to also pop the given destination from the back stack
         * @param saveState true to save the soon-to-be popped state
         * @return this [Builder]
         */
        fun setPopUpTo(
            route: String,
            inclusive: Boolean,
            saveState: Boolean
        ): Builder = apply {
            this.popUpToRoute = route
            // The id is reset because the route constructor derives its own id from the route.
            this.popUpToId = -1
            this.popUpToInclusive = inclusive
            this.popUpToSaveState = saveState
        }

        /**
         * Add a navigation animation for your enter destination.
         *
         * @param enterAnim a navigation animation for your enter destination.
         * @return this [Builder]
         */
        fun setEnterAnim(enterAnim: Int): Builder = apply {
            this.enterAnim = enterAnim
        }

        /**
         * Add a navigation animation for your exit destination.
         *
         * @param exitAnim a navigation animation for your exit destination.
         * @return this [Builder]
         */
        fun setExitAnim(exitAnim: Int): Builder = apply {
            this.exitAnim = exitAnim
        }

        /**
         * Add a navigation animation for your enter (popping this destination off the stack)
         * destination.
         *
         * @param popEnterAnim a navigation animation for your pop enter destination.
         * @return this [Builder]
         */
        fun setPopEnterAnim(popEnterAnim: Int): Builder = apply {
            this.popEnterAnim = popEnterAnim
        }

        /**
         * Add a navigation animation for your exit (popping this destination off the stack)
         * destination.
         *
         * @param popExitAnim a navigation animation for your pop exit destination.
         * @return this [Builder]
         */
        fun setPopExitAnim(popExitAnim: Int): Builder = apply {
            this.popExitAnim = popExitAnim
        }

        /**
         * Constructs the final [NavOptions].
         */
        fun build(): NavOptions {
            // A local copy lets the mutable property be smart-cast to non-null in the branch
            // below.
            val popUpToRoute = popUpToRoute
            // A route, when present, always takes precedence over popUpToId.
            return if (popUpToRoute != null) {
                NavOptions(
                    launchSingleTop,
                    restoreState,
                    popUpToRoute,
                    popUpToInclusive,
                    popUpToSaveState,
                    enterAnim,
                    exitAnim,
                    popEnterAnim,
                    popExitAnim
                )
            } else {
                NavOptions(
                    launchSingleTop,
                    restoreState,
                    popUpToId,
                    popUpToInclusive,
                    popUpToSaveState,
                    enterAnim,
                    exitAnim,
                    popEnterAnim,
                    popExitAnim
                )
            }
        }
    }
}
