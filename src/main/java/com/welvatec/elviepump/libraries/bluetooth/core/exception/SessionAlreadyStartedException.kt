/*
 * An Exception with a fixed message and no parameters.
 */
package com.welvatec.elviepump.libraries.bluetooth.core.exception

class SessionAlreadyStartedException : Exception("Session on pump already started!")
