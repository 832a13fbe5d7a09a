/*
 * Implements o_2 with two methods that return a ripple alpha and a default color. Both follow the
 * same order: composer.e with a fixed number, a call to m_2.W only when m_2.L() is true, the value
 * lookup, a matching guarded m_2.V, then composer.M before returning.
 */
package ui.ripple

import ui.ripple.f_2
import ui.ripple.o_2
import g0.k_2
import g0.m_2
import w0.k1_2

internal object DebugRippleTheme : o_2 {
    override fun a(composer: k_2, changed: Int): f_2 {
        composer.e(-1629816343)
        if (m_2.L()) {
            m_2.W(-1629816343, changed, -1, "androidx.compose.material.ripple.DebugRippleTheme.rippleAlpha (RippleTheme.kt:217)")
        }
        // Built from k1_2.b.a() and true; b() passes the same arguments to o_2.a.b.
        val rippleAlpha = o_2.a.a(k1_2.b.a(), true)

        if (m_2.L()) {
            m_2.V()
        }
        // Pairs with composer.e at entry, so both calls run on every path.
        composer.M()
        return rippleAlpha
    }

    override fun b(composer: k_2, changed: Int): Long {
        composer.e(2042140174)
        if (m_2.L()) {
            m_2.W(2042140174, changed, -1, "androidx.compose.material.ripple.DebugRippleTheme.defaultColor (RippleTheme.kt:214)")
        }
        val color = o_2.a.b(k1_2.b.a(), true)
        if (m_2.L()) {
            m_2.V()
        }
        composer.M()
        return color
    }
}
