/*
 * Starts ConnectionService with a SYNC extra set to true, and exposes this as a no-argument
 * function so that callers can simply invoke it.
 */
package app.connection.usecase

import android.app.Application
import android.content.Intent
import app.extensions.startServiceSafely
import com.welvatec.elviepump.connection.service.ConnectionService

class ConnectionServiceStarter(private val app: Application): ()->Unit {

  fun startConnectionService() {
    val intent = Intent(app, ConnectionService::class.java)
        .putExtra("SYNC", true)
    app.startServiceSafely(intent)
  }

  override fun invoke() {
    startConnectionService()
  }

}
