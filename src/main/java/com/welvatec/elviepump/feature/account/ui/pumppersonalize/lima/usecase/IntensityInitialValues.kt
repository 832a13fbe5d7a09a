/*
 * Pairs a stimulation and an expression starting value as plain integers.
 */
package com.welvatec.elviepump.feature.account.ui.pumppersonalize.lima.usecase

import androidx.annotation.Keep

@Keep
data class IntensityInitialValues(
    val stimulation: Int,
    val expression: Int
)
