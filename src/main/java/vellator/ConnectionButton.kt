/*
 * Button kinds a ConnectionStep refers to: power in step one, play in step two.
 */
package vellator

enum class ConnectionButton { PowerButton, PlayButton }
