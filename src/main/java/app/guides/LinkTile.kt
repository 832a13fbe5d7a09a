/*
 * Sealed video link item that is always flagged as a link, uses the link icon and has no group
 * key.
 */
package app.guides

import app.sidemenu.AlertLayoutIds

sealed class LinkTile(titleKey: String, val videoUrl: String) : OnboardingItem(
    titleKey = titleKey,
    iconRes = AlertLayoutIds.link,
    groupKey = null,
    isLink = true
)
