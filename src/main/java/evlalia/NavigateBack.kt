/*
 * Stops the connection service, but only once the returned Completable is subscribed.
 */
package evlalia

import app.navigation.Navigator
import io.reactivex.Completable

class NavigateBack(private val navigator: Navigator) : () -> Completable {

    override fun invoke(): Completable = Completable.fromAction { navigator.stopConnectionService() }
}
