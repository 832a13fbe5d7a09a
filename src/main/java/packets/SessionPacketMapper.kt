/*
 * Passes the six readings, in order, to a MilkLevelSensor.
 */
package packets

import app.pump.model.MilkLevelSensor

internal fun SessionPacket.toSession(): MilkLevelSensor {
    return MilkLevelSensor(firstReading, secondReading, thirdReading, fourthReading, fifthReading, sixthReading)
}
