/*
 * Holds fixed composable lambdas for scaffold slots, where six draw nothing and two render a
 * SnackbarHost for the given state.
 */
package design.components

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

object ScaffoldLambdas {
    val scaffoldLambda1: @Composable () -> Unit = {}
    val scaffoldLambda2: @Composable () -> Unit = {}
    /**
     * Snackbars appear only when shown through the SnackbarHostState the caller passes in.
     */
    val scaffoldLambda3: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) }
    val scaffoldLambda4: @Composable () -> Unit = {}
    val scaffoldLambda5: @Composable () -> Unit = {}
    val scaffoldLambda6: @Composable () -> Unit = {}
    val scaffoldLambda7: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) }
    val scaffoldLambda8: @Composable () -> Unit = {}
}
