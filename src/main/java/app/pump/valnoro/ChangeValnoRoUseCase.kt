package app.pump.valnoro

import android.content.Context
import android.content.Intent
import com.welvatec.elviepump.valnoro.ValnoRoService

/**
 * Asks the breast-side service (ValnoRoService) to switch the pump's side: the service acts on any
 * start intent that carries PUMP_SWITCH_BREAST_SIDE, whatever its value.
 */
class ChangeValnoRoUseCase(private val context: Context) {

    fun cancel() {
        context.startService(Intent(context, ValnoRoService::class.java).putExtra("PUMP_SWITCH_BREAST_SIDE", true))
    }
}
