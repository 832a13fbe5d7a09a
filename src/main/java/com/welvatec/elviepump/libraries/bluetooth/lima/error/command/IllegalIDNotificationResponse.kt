/*
 * An exception whose message shows the expected and returned notification ids as signed byte
 * values.
 */
package com.welvatec.elviepump.libraries.bluetooth.lima.error.command

class IllegalIDNotificationResponse(expectedId: Byte, returnedId: Byte) :
    Exception("Incorrect notification id, expected id $expectedId returned $returnedId")
