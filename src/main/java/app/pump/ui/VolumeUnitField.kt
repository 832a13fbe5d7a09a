/*
 * An observable volume unit shared by row bindings; it defaults to ML.
 */
package app.pump.ui

import androidx.databinding.ObservableField
import domain.VolumeUnit

class VolumeUnitField(volumeUnit: VolumeUnit = VolumeUnit.ML) : ObservableField<VolumeUnit>(volumeUnit)
