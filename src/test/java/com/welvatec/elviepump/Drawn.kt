package com.welvatec.elviepump

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** What [view] shows, drawn into a bitmap of its size (tests that draw run with native graphics). */
fun drawn(view: View): Bitmap =
    Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
