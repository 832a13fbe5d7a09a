/*
 * Configures the Nordic DFU library service so its progress notification opens DfuActivity and the
 * library's debug logging stays off.
 */
package com.welvatec.elviepump.nordicfirmware

import android.app.Activity
import app.firmware8.DfuActivity
import no.nordicsemi.android.dfu.DfuBaseService

class DfuService : DfuBaseService() {
    override fun getNotificationTarget(): Class<out Activity?> = DfuActivity::class.java

    override fun isDebug(): Boolean = false
}
