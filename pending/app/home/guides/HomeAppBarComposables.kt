/*
 * Holds composable lambdas for the home app bar as properties of a singleton object, so each is
 * built once and can fill any composable slot.
 */
package app.home.guides

import androidx.compose.foundation.Image
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.design.ContentColor
import app.design.R

object HomeAppBarComposables {
    val `appBarLambda-1`: @Composable () -> Unit = {
        showPumpLogo()
    }
    val `appBarLambda-2`: @Composable () -> Unit = {
        Image(painter = painterResource(id = R.drawable.pump_logo), contentDescription = null)
    }
    val `appBarLambda-3`: @Composable () -> Unit = {
        questionMarkButton({

        }, {})
    }
    /**
     * Wraps appBarLambda-3 in a Surface, so content inside it takes ContentColor as its default
     * color.
     */
    val `appBarLambda-4`: @Composable () -> Unit = {
        Surface(contentColor = ContentColor, content = `appBarLambda-3`)
    }
}
