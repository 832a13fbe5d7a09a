/*
 * An exception whose message is a fixed code-500 text followed by the given URL path, which is
 * empty by default.
 */
package com.welvatec.elviepump.data.remote

class RequestFormatException(urlPath: String = "") : Exception("com.vendor.sendRequest Code: 500 $urlPath")
