/*
 * Resolves fileName under filesDir/datastore of the application context, whatever Context calls
 * it.
 */
package app.datastore

import android.content.Context
import java.io.File

fun Context.dataStoreFile(fileName: String): File = File(applicationContext.filesDir, "datastore/$fileName")
