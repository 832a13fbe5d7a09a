/*
 * An Activity subclass with no body; everything is inherited from Activity.
 */
package app.firmware8

import android.app.Activity

class DfuActivity : Activity()
