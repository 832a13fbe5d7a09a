/*
 * Lets `disposables += d` add a Disposable to a CompositeDisposable.
 */
package app.extensions2

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
