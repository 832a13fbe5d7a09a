/*
 * Builds the explainer from an intent carrying permission_code 2000 and taps the view with id
 * logout_button. Robolectric only records the resulting request, so the test delivers the answer
 * itself through onRequestPermissionsResult.
 */
package com.welvatec.elviepump.ui.permissions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.tap
import com.welvatec.elviepump.waitUntil
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Location-permission explainer, opened as the Bluetooth connection helper opens it: continue
 * asks Android for fine location; the granted answer closes the screen with OK.
 */
@RunWith(AndroidJUnit4::class)
class CoarseLocationScreenTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()

    @Test
    fun continueAsksForLocationAndAGrantClosesWithOk() {
        val intent = Intent(app, CoarseLocationPermissionActivity::class.java).putExtra("permission_code", 2000)
        val screen = Robolectric.buildActivity(CoarseLocationPermissionActivity::class.java, intent).setup().get()

        tap(screen.findViewById<View>(R.id.logout_button))
        // The request may be posted rather than made during the tap, so the test polls for it.
        waitUntil { shadowOf(screen).lastRequestedPermission != null }
        val request = shadowOf(screen).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions)

        // Granting through the shadow first makes any permission check the screen runs agree with
        // the granted result passed next.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Finishing is awaited because the result may be handled after the callback returns.
        waitUntil { screen.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
