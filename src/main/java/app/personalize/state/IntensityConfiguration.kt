/*
 * Holds a pump's stimulation and expression settings as 1-based levels inside a range. Each
 * subclass turns the raw IntensityInitialValues into levels with its own offset. The shared
 * getters subtract one to give a 0-based index.
 */
package app.personalize.state

import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.feature.account.ui.pumppersonalize.lima.usecase.IntensityInitialValues

sealed class IntensityConfiguration(private val initialValues: IntensityInitialValues) {

    abstract val stimulationRange: IntRange

    abstract val stimulationLevel: Int

    abstract val expressionRange: IntRange

    abstract val expressionLevel: Int

    /**
     * Index is level minus one, so it stays valid as an index into the range.
     */
    val expressionIndex: Int
        get() = expressionLevel - 1
    val stimulationIndex: Int
        get() = stimulationLevel - 1

    data class LimaConfiguration(
        val intensityInitialValues: IntensityInitialValues,
        val product: ProductType,
        val availableProducts: List<ProductType>,
    ) : IntensityConfiguration(intensityInitialValues) {
        override val stimulationRange: IntRange = IntRange(1, 10)
        /**
         * Stored values start at 0: stored 0 gives level 1 and stored 9 gives level 10, the top of
         * the range.
         */
        override val stimulationLevel: Int = intensityInitialValues.stimulation + 1

        override val expressionRange: IntRange = IntRange(1, 10)
        override val expressionLevel: Int = intensityInitialValues.expression + 1
    }

    data class PumaConfiguration(
        val intensityInitialValues: IntensityInitialValues,
        val lightOn: Boolean,
    ) : IntensityConfiguration(intensityInitialValues) {
        override val stimulationRange: IntRange = IntRange(1, 7)
        /**
         * Offset of 4: stored 0 gives level 4 and index 3, so stored values from -3 to 3 fill
         * range 1 to 7.
         */
        override val stimulationLevel: Int = intensityInitialValues.stimulation + 4
        override val expressionRange: IntRange = IntRange(1, 7)
        override val expressionLevel: Int = intensityInitialValues.expression + 4
    }
}
