/*
 * Supplies the selectable volume units by returning VolumeUnit.all() on each call.
 */
package app.account

import domain.VolumeUnit

class UserFieldsProvider : () -> List<VolumeUnit> {
    override fun invoke(): List<VolumeUnit> {
        return VolumeUnit.all()
    }
}
