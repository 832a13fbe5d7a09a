/*
 * Pairs this fragment with a factory that turns a View into a binding, inside a
 * FragmentViewBindingDelegate.
 */
package com.welvatec.elviepump.mvi.core.common

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> T
) = FragmentViewBindingDelegate(this, viewBindingFactory)
