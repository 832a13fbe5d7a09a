package bluetooth.scan

// Removes the device MAC address from the message.
fun Throwable.sanitizedMessage(): String? = message?.replace("from MAC='(.{2}:?){6}' ".toRegex(), "")
