/*
 * Fetches settings and passes a JSON object or an error message to suspend callbacks.
 */
package remoteconfig

import org.json.JSONObject

interface RemoteConfigFetcher {
  suspend fun fetchSettings(jsonMapping: Map<String, String>, onSettings: suspend (JSONObject) -> Unit, onError: suspend (String) -> Unit)
}
