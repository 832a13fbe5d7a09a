package app.schedulers

import android.content.Intent
import android.net.Uri

/**
 * An app screen reached through its demolink:// address; the intent is resolved by the activity
 * that declares the address in the manifest.
 */
class DeepLink(val uri: Uri) {

    fun createIntent(): Intent = Intent(Intent.ACTION_VIEW, uri)
}
