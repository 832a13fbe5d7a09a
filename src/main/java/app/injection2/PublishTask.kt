/*
 * Wraps pushing one ByteSupplier event into the owner's stateSubject as a Callable that returns
 * Unit.
 */
package app.injection2

import ble.bytes.ByteSupplier
import java.util.concurrent.Callable

internal class PublishTask<V>(
  private val owner: SessionRepository,
  private val event: ByteSupplier
) : Callable<Any> {
  fun publish() {
    owner.stateSubject.onNext(event)
  }

  override fun call(): Any {
    publish()
    return Unit
  }
}
