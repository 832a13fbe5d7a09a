/*
 * Abstract base exposing the CanConnect it is built with as characteristic.
 */
package app.ble.gatt

import app.injection2.CanConnect

abstract class CharacteristicHolder(val characteristic: CanConnect)
