/*
 * Opens a URL in a Custom Tab launched from this Activity, with the given toolbar color set as the
 * default color scheme.
 */
package app.schedulers

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

fun Activity.openCustomTab(url: String, toolbarColor: Int) {
    CustomTabsIntent.Builder()
        .setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder()
                .setToolbarColor(toolbarColor)
                .build()
        ).build()
        .launchUrl(this, Uri.parse(url))
}
