package base

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities: pins the font scale to 1.0 like the other base screens.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context?) {
        val configuration = Configuration(newBase?.resources?.configuration)
        configuration.fontScale = 1.0f
        // Applied before anything reads resources, since the override can't be set once they
        // exist.
        applyOverrideConfiguration(configuration)
        super.attachBaseContext(newBase)
    }
}
