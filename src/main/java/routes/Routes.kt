package routes

import app.schedulers.DeepLink
import app.schedulers.DeepLinks

/**
 * The side-menu screens, each reached through its demolink:// address.
 */
object Routes {

    fun home(): DeepLink = DeepLinks.home

    fun control(): DeepLink = DeepLinks.controls

    fun sessions(): DeepLink = DeepLinks.sessions

    fun insights(): DeepLink = DeepLinks.insights

    fun account(): DeepLink = DeepLinks.account
}
