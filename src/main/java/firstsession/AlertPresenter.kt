package firstsession

import domain.Alert
import io.reactivex.Observable

/**
 * One source of pump alerts that AlertsCoordinator queues: observe emits the alerts to show,
 * reset lets a shown alert be raised again, and dismiss emits the alerts that went away on their
 * own (none, unless the source overrides it).
 */
interface AlertPresenter {

    fun observe(): Observable<Alert>

    fun reset()

    fun dismiss(): Observable<Alert> = Observable.empty()
}
