/*
 * Carries no message or cause, so the type alone tells callers what failed.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor

class InappropriateType : Exception()
