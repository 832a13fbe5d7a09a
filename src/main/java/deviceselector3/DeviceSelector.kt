/*
 * Draws a vertical list of tiles, one for each entry in devices, and passes the tapped tile's
 * device to selectAction. Each tile gets its icon, its localized label and its test tag from the
 * device value. A tile is highlighted when its device equals selectableDevice. The selector keeps
 * no selection state of its own, so the caller must recompose it with the new selectableDevice for
 * the highlight to move. The list must not contain None, because the icon and label lookups throw
 * for it.
 */
package deviceselector3

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.device.select.SelectableDevice
import app.localization.stringResource
import app.sidemenu.AlertLayoutIds
import app.sidemenu.Typography
import app.sidemenu.appShapes
import app.sidemenu.borderColor
import app.sidemenu.borderWidth
import app.sidemenu.deviceListSpacing
import app.sidemenu.iconTextSpacing
import app.sidemenu.selectedBorderColor
import app.sidemenu.selectedBorderWidth
import app.sidemenu.tilePadding
import app.text.withTestTag

@Composable
fun DeviceSelector(modifier: Modifier = Modifier, selectableDevice: SelectableDevice, selectAction: (SelectableDevice) -> Unit, devices: List<SelectableDevice>) {
  Column(modifier, verticalArrangement = Arrangement.spacedBy(deviceListSpacing)) {
    // Equality with selectableDevice decides the highlight. The click lambda captures this
    // iteration's device, so each tile reports its own entry.
    devices.forEach { device ->
      DeviceTile(modifier = Modifier.withTestTag(device.toDeviceKey()), iconRes = device.deviceNameResId(), text = device.nameString(), selected = selectableDevice == device) {
        selectAction(device)
      }
    }
  }
}

@Composable
private fun DeviceTile(modifier: Modifier = Modifier, iconRes: Int, text: String, selected: Boolean, onClick: () -> Unit) {
  // clickable comes before padding in the modifier chain, so the padded area also takes clicks.
  // The border is drawn at the tile's outer edge, with its width and colour chosen by selected.
  Column(
    modifier
      .clickable(onClick = onClick)
      .fillMaxWidth()
      .border(
        if (selected) selectedBorderWidth else borderWidth,
        if (selected) selectedBorderColor else borderColor,
        appShapes.tile
      )
      .padding(tilePadding),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // A null content description means accessibility services announce only the label text below
    // the icon.
    Icon(painterResource(iconRes), contentDescription = null)
    Spacer(Modifier.height(iconTextSpacing))
    Text(text, style = Typography.label)
  }
}

/**
 * The test tag is toString plus a suffix. A toString of "Puma" gives "PumaDevice", so tags differ
 * only as far as the toString values differ.
 */
private fun SelectableDevice.toDeviceKey(): String = this.toString() + "Device"

/**
 * None has no icon, so it throws IllegalArgumentException, and the exception escapes
 * DeviceSelector during composition.
 */
private fun SelectableDevice.deviceNameResId(): Int = when (this) {
  SelectableDevice.None -> throw IllegalArgumentException()
  SelectableDevice.Puma -> AlertLayoutIds.pumaIcon
  SelectableDevice.Lima -> AlertLayoutIds.limaIcon
  SelectableDevice.Lisa -> AlertLayoutIds.lisaIcon
  SelectableDevice.LimaPlus -> AlertLayoutIds.limaPlusIcon
  SelectableDevice.Levo -> AlertLayoutIds.levoIcon
}

@Composable
private fun SelectableDevice.nameString(): String {
  // Lisa maps to the lima_single key rather than a key of its own. The chosen key is then resolved
  // through stringResource.
  val key = when (this) {
    SelectableDevice.None -> throw IllegalArgumentException()
    SelectableDevice.Puma -> "pump_select.puma_device"
    SelectableDevice.Lima -> "pump_select.lima_device"
    SelectableDevice.Lisa -> "pump_select.lima_single_device"
    SelectableDevice.LimaPlus -> "pump_select.lima_plus_device"
    SelectableDevice.Levo -> "generic.stride_levo_device"
  }

  return stringResource(key)
}
