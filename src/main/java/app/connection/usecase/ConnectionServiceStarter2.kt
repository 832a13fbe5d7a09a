/*
 * Starts ConnectionService through an explicit intent with SYNC set to false; invoking the object
 * does the same as calling startConnectionService.
 */
package app.connection.usecase

import android.app.Application
import android.content.Intent
import com.welvatec.elviepump.connection.service.ConnectionService

class ConnectionServiceStarter2(private val app: Application) : () -> Unit {

    fun startConnectionService() {
        val intent = Intent(app, ConnectionService::class.java).apply {
            putExtra("SYNC", false)
        }
        app.startService(intent)
    }

    override fun invoke() = startConnectionService()
}
