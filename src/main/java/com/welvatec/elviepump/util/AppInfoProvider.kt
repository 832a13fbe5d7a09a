/*
 * Supplies fixed text values and device details through TextProvider: the hint is the Android
 * release string, and the caption joins brand and model, so acme and X1 give Acme X1.
 */
package com.welvatec.elviepump.util

import android.annotation.SuppressLint
import android.os.Build
import app.text3.TextProvider

class AppInfoProvider : TextProvider {
    override fun getTitle() = "3.0.0"

    override fun getSubtitle() = "1.36.0"

    override fun getHint() = Build.VERSION.RELEASE

    @SuppressLint("DefaultLocale")
    override fun getCaption() = Build.BRAND.capitalize() + " " + Build.MODEL

    override fun getFooter() = "https://api.vendor.example"
}
