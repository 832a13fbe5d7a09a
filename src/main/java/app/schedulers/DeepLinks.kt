package app.schedulers

import android.net.Uri

object DeepLinks {
    val home: DeepLink = createLink("home")
    val controls: DeepLink = createLink("controls")
    val insights: DeepLink = createLink("insights")
    val sessions: DeepLink = createLink("sessions")
    val account: DeepLink = createLink("account")

    private fun createLink(link: String) =
        DeepLink(Uri.parse("demolink://$link"))
}
