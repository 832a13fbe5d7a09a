/*
 * Attaches the finish presenter to a view whose continue stream the test drives, and checks the
 * navigation calls the graph records.
 */
package ui.finish

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.AuthGraph
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import standin.CloudBackend

/**
 * Account created: continue opens home with onboarding and closes the screen.
 */
@RunWith(AndroidJUnit4::class)
class FinishPresenterTest {

    @Test
    fun continueOpensHomeWithOnboardingThenFinishes() {
        val backend = CloudBackend.start(0)
        val graph = AuthGraph(backend)
        val continues = PublishSubject.create<Any>()
        // Only finishEvents emits; render ignores every state.
        val view = object : FinishView {
            override fun finishEvents(): Observable<Any> = continues
            override fun visibilityStream(): BehaviorRelay<Boolean> = BehaviorRelay.create()
            override fun render(viewState: FinishScreen) {}
        }
        FinishPresenter(graph.navigator, graph.schedulers).apply { attachView(view); onStart() }

        continues.onNext(Unit)

        // Order matters: home with onboarding opens first, then the screen finishes.
        assertEquals(listOf("openHomeAndOnboarding", "finish"), graph.navigation)
        backend.stop()
    }
}
