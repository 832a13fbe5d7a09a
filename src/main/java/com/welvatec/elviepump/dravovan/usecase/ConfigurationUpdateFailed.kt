/*
 * Exception subclass with no message or cause; its type alone identifies the failure.
 */
package com.welvatec.elviepump.dravovan.usecase

class ConfigurationUpdateFailed() : Exception()
