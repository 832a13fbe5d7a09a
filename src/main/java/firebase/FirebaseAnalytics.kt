package firebase

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's Firebase Analytics instance; the tracker skips its calls while this is null.
 */
fun firebaseAnalytics(context: Context): FirebaseAnalytics? = FirebaseAnalytics.getInstance(context)
