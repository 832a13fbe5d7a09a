package beltatro

import kotlin.reflect.KFunction

/**
 * Combines a name with KFunction, both exposing the same covariant type R.
 */
interface NamedReference<out R> : Named<R>, KFunction<R>
