/*
 * Declares the contract that PumpDelegateFactory fulfils with a PUMA or LIMA delegate for each
 * pump type. Every method returns a Flow of Transformer<PersonalizePumpState>, and all but
 * awaitCondition receive the current pump state to work from.
 */
package app.personalize2

import app.pump.personalize.PersonalizePumpState
import app.personalize.state.IntensityType
import app.personalize.state.LightMode
import app.state.Transformer
import com.welvatec.elviepump.data.domain.device.ProductType
import kotlinx.coroutines.flow.Flow

/** Pump-type specific source of [PersonalizePumpState] updates. */
interface MeltaVelSource {
    fun observeMeltaVel(pumpState: PersonalizePumpState): Flow<Transformer<PersonalizePumpState>>
    fun observeProductSettings(
        product: ProductType,
        pumpState: PersonalizePumpState
    ): Flow<Transformer<PersonalizePumpState>>

    fun observeSettingByType(
        sliderType: IntensityType,
        sliderIndex: Int,
        pumpState: PersonalizePumpState
    ): Flow<Transformer<PersonalizePumpState>>

    fun observeSettingByKind(
        light: LightMode,
        pumpState: PersonalizePumpState
    ): Flow<Transformer<PersonalizePumpState>>

    /**
     * This is the only suspend member, and it takes a Boolean predicate in place of the pump
     * state; this interface leaves open when block is evaluated.
     */
    suspend fun awaitCondition(block: () -> Boolean): Flow<Transformer<PersonalizePumpState>>
}
