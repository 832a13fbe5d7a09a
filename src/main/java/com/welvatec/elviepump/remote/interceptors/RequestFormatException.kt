/*
 * Internal exception whose message joins a fixed code text with an optional URL path.
 */
package com.welvatec.elviepump.remote.interceptors

internal class RequestFormatException(urlPath: String = "") : Exception("com.example.sendRequest Code: 500 $urlPath")
