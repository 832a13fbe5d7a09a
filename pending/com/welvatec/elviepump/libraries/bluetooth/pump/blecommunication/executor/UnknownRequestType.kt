/*
 * Exception whose message names the runtime Java class of the given PumpRequest.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor

import request.PumpRequest

class UnknownRequestType(request: PumpRequest) : Exception("Unknown request ${request::class.java}")
