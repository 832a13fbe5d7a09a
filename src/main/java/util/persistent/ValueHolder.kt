/*
 * Wraps one mutable, nullable value so that it can be shared and reassigned.
 */
package util.persistent

internal class ValueHolder(var value: kotlin.Any?)
