package usecase

import android.content.Context
import android.content.Intent
import com.welvatec.elviepump.valnoro.ValnoRoService

/**
 * Starts the breast-side service (ValnoRoService), which follows the side switch while the app runs.
 */
class StartBreastSideServiceUseCase(private val context: Context) {

    fun execute() {
        context.startService(Intent(context, ValnoRoService::class.java))
    }
}
