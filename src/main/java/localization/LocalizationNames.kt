/*
 * Builds a code_country key: code "pt" with country "BR" gives "pt_BR".
 */
package localization

import java.util.Locale

fun Language.localeKey(locale: Locale) = "${code}_${locale.country}"
