/*
 * Exception whose message reports the given Int index as unknown.
 */
package com.welvatec.elviepump.libraries.bluetooth.core.exception

class UnknownPumpIndexException(index: Int) :
    Exception("Unknown pump index $index")
