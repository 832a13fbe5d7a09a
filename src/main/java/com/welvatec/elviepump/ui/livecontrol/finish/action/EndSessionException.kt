/*
 * Error raised when finishing the session on a pump fails; its message names that pump index.
 */
package com.welvatec.elviepump.ui.livecontrol.finish.action

class EndSessionException(pumpIndex: Int) : Throwable(
    "Finish session on pump index $pumpIndex failed"
)
