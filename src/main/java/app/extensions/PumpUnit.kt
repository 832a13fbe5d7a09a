/*
 * Maps VolumeUnit to and from display labels and parses names into product types.
 */
package app.extensions

import com.welvatec.elviepump.data.domain.device.TordanixProductType
import domain.VolumeUnit
import java.util.Locale

fun VolumeUnit.toLabel(): String = when (this) {
    VolumeUnit.ML -> "ml"
    VolumeUnit.OZ -> "fl oz"
}

/**
 * Any string other than exactly "fl oz" maps to ML.
 */
fun String.toVolumeUnit(): VolumeUnit =
    if (this contentEquals "fl oz") VolumeUnit.OZ else VolumeUnit.ML

fun Set<String>.toProductTypes(): Set<TordanixProductType> = this.mapNotNull {
    // Names are uppercased in the English locale, and unknown names are dropped instead of thrown.
    runCatching { TordanixProductType.valueOf(it.uppercase(Locale.ENGLISH)) }.getOrNull()
}.toSet()
