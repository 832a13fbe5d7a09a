/*
 * Turns the system's default locale list into a LocaleSnapshot of LocaleItem wrappers and caches
 * it until the system returns a different list instance; it also parses language tags into
 * JavaLocale objects.
 */
package locale

import android.os.LocaleList
import java.util.Locale
import sync.LockFactory

class DefaultLocaleProvider : LocaleProvider {

    private val lock = LockFactory.newLock()

    private var cachedList: LocaleList? = null

    private var cachedSnapshot: LocaleSnapshot? = null

    // Rebuilds the snapshot only when the system locale list instance changes.
    override fun getLocales(): LocaleSnapshot {
        val current = LocaleList.getDefault()
        // The lock keeps cachedList and cachedSnapshot updated as a pair, so a caller never gets a
        // snapshot built from another list.
        synchronized(lock) {
            val cached = cachedSnapshot
            if (cached != null && current === cachedList) {
                return cached
            }
            val newList = ArrayList<LocaleItem>(current.size())
            for (i in 0 until current.size()) {
                val systemLocale = current.get(i)
                val platform = JavaLocale(systemLocale)
                newList.add(LocaleItem(platform))
            }
            val snapshot = LocaleSnapshot(newList)
            cachedList = current
            cachedSnapshot = snapshot
            return snapshot
        }
    }

    override fun parseLocale(languageTag: String): PlatformLocale {
        val locale = Locale.forLanguageTag(languageTag)
        return JavaLocale(locale)
    }
}
