/*
 * IllegalStateException subclass with no message, so callers can catch this case apart from other
 * state errors.
 */
package com.welvatec.elviepump.navigation

class FragmentManagerStateSavedException : IllegalStateException()
