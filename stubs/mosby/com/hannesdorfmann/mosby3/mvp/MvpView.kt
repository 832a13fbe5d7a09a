// Stand-in for the MVI library's view marker (Mosby 3, com.hannesdorfmann.mosby3), whose published
// artifacts are built on the pre-AndroidX support library.
package com.hannesdorfmann.mosby3.mvp

/**
 * Marks a view that a presenter can be attached to.
 */
interface MvpView
