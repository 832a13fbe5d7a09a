/*
 * Both properties map ML to 1.0 and OZ to 0.25, so they return the same values.
 */
package app.schedulers

import domain.VolumeUnit

val VolumeUnit.millilitersScale: Double
    get() = when (this) {
        VolumeUnit.ML -> 1.0
        VolumeUnit.OZ -> 0.25
    }

val VolumeUnit.ouncesScale: Double
    get() = when (this) {
        VolumeUnit.ML -> 1.0
        VolumeUnit.OZ -> 0.25
    }
