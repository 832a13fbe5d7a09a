/*
 * A Throwable with no message or cause, which callers can tell apart only by its type.
 */
package com.welvatec.elviepump.data.remote

class UnauthorisedException : Throwable()
