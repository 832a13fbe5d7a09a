/*
 * Both functions return steps.size minus 2: 14 for a 16-step guide, and -2 for NoGuide.
 */
package app.onboarding

fun Guide.getPenultimateIndex(): Int {
    return steps.size - 2
}

fun Guide.getSecondLastStepIndex(): Int = steps.size - 2
