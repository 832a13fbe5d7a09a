/*
 * Reports a failure by wrapping its cause in an IllegalStateException.
 */
package com.welvatec.elviepump.libraries.tordanix.error

class UpdateProductsFailed(reason: Throwable) : IllegalStateException(reason)
