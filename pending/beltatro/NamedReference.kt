package beltatro

import kr.c_2

/**
 * Combines a name with c_2, both exposing the same covariant type R.
 */
interface NamedReference<out R> : Named<R>, c_2<R>
