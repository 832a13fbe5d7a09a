/*
 * Persists account, token, timer, alert, permission and pump state behind two PreferenceStore
 * instances: the access and refresh tokens go to securePreference and the rest to preference.
 * Construction runs PreferenceMigration against this instance. Saved pumps are kept as a JSON set
 * through KnownPumpsPreferences, and their count is pushed to a relay whenever setKnownPumps runs.
 * Product types per MAC address live in ProductPreferences. Login state is a StateFlow that tracks
 * whether a non-empty refresh token is stored. Most other members are a getter and setter over a
 * PreferenceKey name with a fixed default.
 */
package app.settings

import app.extensions.toProductTypes
import app.pump.mapper.toDescriptorStorage
import app.pump.mapper.toPumpInfo
import com.welvatec.elviepump.storage.preferences.model.PumpDescriptorStorage
import app.pump.session.toLowerCaseNames
import app.profile.MacAddressWithPumpName
import com.welvatec.elviepump.data.domain.device.TordanixProductType
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.google.gson.Gson
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PumpPreferences(
    private val preference: PreferenceStore,
    private val securePreference: PreferenceStore,
    private val knownPumpsPreferenceDelegate: KnownPumpsPreferences,
    private val productPreferences: ProductPreferences,
    private val gson: Gson,
    preferenceMigration: PreferenceMigration,
) {

    companion object

    /**
     * Seeded with 0 rather than the stored count, and changed only when setKnownPumps calls
     * updatePumpCount. As a BehaviorRelay it replays the latest count to each new subscriber.
     */
    private val pumpCountSubject = BehaviorRelay.createDefault(0)

    /**
     * Read from the secure store before the init block runs migration. If migration then moves a
     * refresh token into the secure store, setRefreshToken updates this value.
     */
    private val loggedInState = MutableStateFlow(hasRefreshToken())

    /**
     * Property initialisers run in declaration order, so pumpCountSubject and loggedInState must
     * stay above this block, because migration calls setKnownPumps and setRefreshToken, which
     * touch both.
     */
    init {
        preferenceMigration.migrate(this)
    }


    /**
     * Copies a non-empty access token from the plain store into the secure store, then removes the
     * plain key either way. An empty value is not copied, so an existing secure token is left as
     * it is.
     */
    private fun muteentiretheaccessToken() {
        preference.getString(PreferenceKey.ACCESS_TOKEN.name, "").takeIf { it.length > 0 }
                ?.let { setAccessToken(it) }
        preference.remove(PreferenceKey.ACCESS_TOKEN.name)
    }

    /**
     * Works like the access-token move, but going through setRefreshToken also sets loggedInState
     * to true.
     */
    private fun muteentiretherefreshToken() {
        preference.getString(PreferenceKey.REFRESH_TOKEN.name, "").takeIf { it.length > 0 }
                ?.let { setRefreshToken(it) }
        preference.remove(PreferenceKey.REFRESH_TOKEN.name)
    }

    /**
     * Exposed read-only. Only setRefreshToken changes it after construction.
     */
    fun observeLoggedIn(): StateFlow<Boolean> {
        return loggedInState
    }

    /**
     * True only for a non-empty access token, because an absent key reads as the empty default.
     */
    fun hasAccessToken(): Boolean {
        return securePreference.getString(PreferenceKey.ACCESS_TOKEN.name, "").length > 0
    }

    fun getAccessToken(): String {
        return securePreference.getString(PreferenceKey.ACCESS_TOKEN.name, "")
    }

    fun setAccessToken(token: String) {
        securePreference.putString(PreferenceKey.ACCESS_TOKEN.name, token)
    }

    fun hasFineLocationPermission(): Boolean {
        return preference.getBoolean(PreferenceKey.PERMISSION_FINE_LOCATION.name, false)
    }

    fun setFineLocationPermission() {
        preference.putBoolean(PreferenceKey.PERMISSION_FINE_LOCATION.name, true)
    }

    /**
     * Writing an empty token marks the user logged out by setting loggedInState to false.
     */
    fun setRefreshToken(token: String) {
        securePreference.putString(PreferenceKey.REFRESH_TOKEN.name, token)
        loggedInState.value = token.length > 0
    }

    fun getRefreshToken(): String {
        return securePreference.getString(PreferenceKey.REFRESH_TOKEN.name, "")
    }

    fun hasRefreshToken(): Boolean {
        return securePreference.getString(PreferenceKey.REFRESH_TOKEN.name, "").length > 0
    }

    /**
     * Blank values, including whitespace-only ones such as "  ", map to null. Any other value is
     * returned untrimmed.
     */
    fun getUserId(): String? {
        val userId = preference.getString(PreferenceKey.USER_ID.name, "")
        return if (userId.isBlank()) {
            null
        } else {
            userId
        }
    }

    fun setUserId(id: String) {
        preference.putString(PreferenceKey.USER_ID.name, id)
    }

    fun getUserName(): String {
        return preference.getString(PreferenceKey.USER_NAME.name, "")
    }

    fun setUserName(userName: String) {
        preference.putString(PreferenceKey.USER_NAME.name, userName)
    }

    fun getEmail(): String {
        return preference.getString(PreferenceKey.EMAIL.name, "")
    }

    fun setEmail(email: String) {
        preference.putString(PreferenceKey.EMAIL.name, email)
    }

    fun getLanguage(): String {
        return preference.getString(PreferenceKey.LANGUAGE.name, "")
    }

    /**
     * Returns the first two characters of the stored language, so "en-GB" gives "en". A shorter or
     * empty value is returned whole.
     */
    fun getLanguageCode(): String {
        return getLanguage().take(2)
    }

    fun setLanguage(language: String) {
        preference.putString(PreferenceKey.LANGUAGE.name, language)
    }

    fun setVolumeUnit(volumeUnit: Int) {
        preference.putInt(PreferenceKey.VOLUME_UNIT.name, volumeUnit)
    }

    fun getVolumeUnit(): Int {
        return preference.getInt(PreferenceKey.VOLUME_UNIT.name, 0)
    }

    fun getTimerOverall(): Int {
        return preference.getInt(PreferenceKey.TIMER_OVERALL.name, 0)
    }

    fun setTimerOverall(timeOverall: Int) {
        preference.putInt(PreferenceKey.TIMER_OVERALL.name, timeOverall)
    }

    fun setTimerDefault(timeDefault: Int) {
        preference.putInt(PreferenceKey.TIMER_DEFAULT.name, timeDefault)
    }

    fun getTimerDefault(): Int {
        return preference.getInt(PreferenceKey.TIMER_DEFAULT.name, 0)
    }

    fun setTimerCurrentTime(currentTime: Int) {
        preference.putInt(PreferenceKey.TIMER_CURRENT_TIME.name, currentTime)
    }

    fun setStartTimerDate(timeDate: Long) {
        preference.putLong(PreferenceKey.START_TIMER_DATE.name, timeDate)
    }

    fun isOnboardingShown(): Boolean {
        return preference.getBoolean(PreferenceKey.ONBOARDING_SHOWN.name, false)
    }

    fun setOnboardingShown(shown: Boolean) {
        preference.putBoolean(PreferenceKey.ONBOARDING_SHOWN.name, shown)
    }

    fun isPersonalizedPump(): Boolean {
        return preference.getBoolean(PreferenceKey.PERSONALIZED_PUMP.name, false)
    }

    fun getFirmwareUpgradeRequestsCount(): Int {
        return preference.getInt(PreferenceKey.FIRMWARE_UPGRADE_REQUESTS_COUNT.name, 0)
    }

    /**
     * Reads then writes. An unset counter reads 0, so the first call stores 1.
     */
    fun incrementFirmwareUpgradeRequests() {
        setFirmwareUpgradeRequestsCount(getFirmwareUpgradeRequestsCount() + 1)
    }

    fun setFirmwareUpgradeRequestsCount(count: Int) {
        preference.putInt(PreferenceKey.FIRMWARE_UPGRADE_REQUESTS_COUNT.name, count)
    }

    fun getFirmwareUpgradeRequestsTime(): Long {
        return preference.getLong(PreferenceKey.FIRMWARE_UPGRADE_REQUESTS_TIME.name, 0)
    }

    fun setFirmwareUpgradeRequestsTime(time: Long) {
        preference.putLong(PreferenceKey.FIRMWARE_UPGRADE_REQUESTS_TIME.name, time)
    }

    fun isReviewAlertShown(): Boolean {
        return preference.getBoolean(PreferenceKey.REVIEW_ALERT_SHOWN.name, false)
    }

    fun setReviewAlertShown() {
        preference.putBoolean(PreferenceKey.REVIEW_ALERT_SHOWN.name, true)
    }

    fun isFirstSessionAlertShow(): Boolean {
        return preference.getBoolean(PreferenceKey.FIRST_SESSION_ALERT_SHOW.name, false)
    }

    fun setFirstSessionAlertShow(show: Boolean) {
        preference.putBoolean(PreferenceKey.FIRST_SESSION_ALERT_SHOW.name, show)
    }

    fun getPersonalizeAlertShowCount(): Int {
        return preference.getInt(PreferenceKey.PERSONALIZE_ALERT_SHOW_COUNT.name, 0)
    }

    fun getPersonalizeAlertSessionsCount(): Int {
        return preference.getInt(PreferenceKey.PERSONALIZE_ALERT_SESSIONS_COUNT.name, 0)
    }

    fun setPersonalizeAlertCounts(showCount: Int, sessionsCount: Int) {
        preference.putInt(PreferenceKey.PERSONALIZE_ALERT_SHOW_COUNT.name, showCount)
        preference.putInt(PreferenceKey.PERSONALIZE_ALERT_SESSIONS_COUNT.name, sessionsCount)
    }

    /**
     * Kept in the plain store, unlike the tokens. Reads 0 when unset.
     */
    fun getTokenExpiration(): Long {
        return preference.getLong(PreferenceKey.TOKEN_EXPIRATION_KEY.name, 0L)
    }

    fun setTokenExpiration(tokenExpiration: Long) {
        preference.putLong(PreferenceKey.TOKEN_EXPIRATION_KEY.name, tokenExpiration)
    }

    /**
     * Reads the legacy string set, where each entry is "mac|name", and parses it with
     * KnownPumpMapper. This key is separate from the JSON set that setKnownPumps writes.
     */
    fun getKnownPumps(): Set<MacAddressWithPumpName> {
        return KnownPumpMapper.parseKnownPumps(preference.getStringSet(PreferenceKey.KNOWN_PUMP_MAC_ADDRESS.name, emptySet()))
    }

    /**
     * Converts each PumpInfo to a descriptor and replaces the whole saved set. It then republishes
     * the count by reading the set back from storage.
     */
    fun setKnownPumps(pumps: Set<PumpInfo>) {
        val pd = pumps.map(PumpInfo::toDescriptorStorage).toSet()

        knownPumpsPreferenceDelegate.setSavedPumps(pd)
        updatePumpCount()
    }

    /**
     * Decodes the JSON set. An empty stored string yields an empty set.
     */
    fun getSavedPumps(): Set<PumpInfo> {
        return knownPumpsPreferenceDelegate.getSavedPumps().map(PumpDescriptorStorage::toPumpInfo).toSet()
    }

    fun setPumpsToRefresh(pumps: Set<String>) {
        preference.putStringSet(PreferenceKey.PUMPS_TO_REFRESH.name, pumps)
    }

    fun getPumpsToRefresh(): Set<String> {
        return preference.getStringSet(PreferenceKey.PUMPS_TO_REFRESH.name, emptySet())
    }

    fun isStoredOnServer(systemId: String): Boolean {
        return preference.getStringSet(PreferenceKey.PUMPS_STORED_ON_SERVER.name, emptySet()).contains(systemId)
    }

    /**
     * Leaves the store untouched when systemId is already present. Otherwise it writes a new set
     * built with +, so the set returned by the store is not modified.
     */
    fun setStoredOnServer(systemId: String) {
        preference
                .getStringSet(PreferenceKey.PUMPS_STORED_ON_SERVER.name, emptySet())
                .takeUnless { it.contains(systemId) }
                ?.let { it + systemId }
                ?.let { preference.putStringSet(PreferenceKey.PUMPS_STORED_ON_SERVER.name, it) }
    }

    fun setLastConnectedDevice(pumpInfo: PumpInfo) {
        preference.putString(PreferenceKey.LAST_CONNECTED_DEVICE_EXTENDED.name, gson.toJson(pumpInfo))
    }

    /**
     * Decodes with Gson the JSON written by setLastConnectedDevice. An empty value means nothing
     * is stored and gives null.
     */
    fun getLastConnectedDevice(): PumpInfo? {
        val last = preference.getString(PreferenceKey.LAST_CONNECTED_DEVICE_EXTENDED.name, "")
        return if (last.isEmpty()) {
            null
        } else {
            gson.fromJson(last, PumpInfo::class.java)
        }
    }

    fun getLastMigrationVersion(): Int {
        return preference.getInt(PreferenceKey.LAST_MIGRATION_VERSION.name, 0)
    }

    fun setLastMigrationVersion(version: Int) {
        preference.putInt(PreferenceKey.LAST_MIGRATION_VERSION.name, version)
    }

    /**
     * Moves the refresh token first, then the access token. Both moves read the plain store and
     * write the secure one.
     */
    fun moveTokensToSecure() {
        muteentiretherefreshToken()
        muteentiretheaccessToken()
    }

    /**
     * Parses the name written by setOnboardingDeviceSelected. An empty value means none was chosen
     * and gives null.
     */
    fun getOnboardingDeviceSelected(): ProductType? {
        val value = preference.getString(PreferenceKey.ONBOARDING_DEVICE_SELECTED.name, "")
        return if (value.isEmpty()) {
            null
        } else {
            ProductType.valueOf(value)
        }
    }

    fun setOnboardingDeviceSelected(productType: ProductType) {
        preference.putString(PreferenceKey.ONBOARDING_DEVICE_SELECTED.name, productType.name)
    }

    /**
     * Stored as lower-case names through toLowerCaseNames, and read back by toProductTypes in
     * getProducts.
     */
    fun setProducts(products: Set<TordanixProductType>) {
        preference.putStringSet(PreferenceKey.PRODUCTS.name, products.toLowerCaseNames())
    }

    fun getProducts(): Set<TordanixProductType> {
        return preference.getStringSet(PreferenceKey.PRODUCTS.name, emptySet()).toProductTypes()
    }

    fun setHomeAlertDismissed(dismissed: Boolean) {
        preference.putBoolean(PreferenceKey.HOME_ALERT_DISMISSED.name, dismissed)
    }

    fun isHomeAlertDismissed(): Boolean {
        return preference.getBoolean(PreferenceKey.HOME_ALERT_DISMISSED.name, false)
    }

    /**
     * Returns the text after '!' in the first entry that starts with macAddress, so "AA:BB!42"
     * gives "42", or null if no entry matches. addSystemId never replaces an entry, so several
     * entries can share an address, and set iteration order then decides which one is found.
     */
    fun getSystemId(macAddress: String): String? {
        return preference.getStringSet(PreferenceKey.SYSTEM_IDS.name, emptySet())
                .find { it.startsWith(macAddress) }
                ?.substringAfter('!')
    }

    // Entries are stored as "<macAddress>!<systemId>"
    fun addSystemId(macAddress: String, systemId: String) {
        // Writes a copy of the set with the new pair added. An identical pair is absorbed by set
        // semantics.
        preference.putStringSet(PreferenceKey.SYSTEM_IDS.name,
                preference.getStringSet(PreferenceKey.SYSTEM_IDS.name, emptySet()) + "$macAddress!$systemId")
    }

    /**
     * Resets the saved pumps, which also pushes a count of 0, along with the first-session alert
     * flag and the stored-on-server set. System ids, product types, the last connected device and
     * connection times are left as they are.
     */
    fun clearPumpData() {
        setKnownPumps(emptySet())
        setFirstSessionAlertShow(false)
        preference.putStringSet(PreferenceKey.PUMPS_STORED_ON_SERVER.name, emptySet())
    }

    fun isBluetoothPermissionDenied(): Boolean {
        return preference.getBoolean(PreferenceKey.PERMISSION_BLUETOOTH_DENY.name, false)
    }

    fun setBluetoothPermissionDenied() {
        preference.putBoolean(PreferenceKey.PERMISSION_BLUETOOTH_DENY.name, true)
    }

    /**
     * Reads the saved set back from storage rather than counting the caller's set.
     */
    private fun updatePumpCount() {
        pumpCountSubject.accept(getSavedPumps().size)
    }

    fun observePumpCount(): Observable<Int> {
        return pumpCountSubject
    }

    /**
     * The disconnect time is stored under the per-pump "current time" key. Both keys are built
     * from the MAC address.
     */
    fun setLastConnection(macAddress: String, connectedTime: Long, disconnectedTime: Long) {
        setPumpConnectedTime(macAddress, connectedTime)
        setPumpCurrentTime(macAddress, disconnectedTime)
    }

    private fun setPumpConnectedTime(macAddress: String, timeDate: Long) {
        preference.putLong(String.format("%s_pump_connected_time", macAddress), timeDate)
    }

    /**
     * The key is the MAC address plus a suffix, so "AA:BB" gives "AA:BB_pump_connected_time". A
     * value of -1 means nothing was recorded.
     */
    fun getPumpConnectedTime(macAddress: String): Long {
        return preference.getLong(String.format("%s_pump_connected_time", macAddress), -1L)
    }

    private fun setPumpCurrentTime(macAddress: String, currentTime: Long) {
        preference.putLong(String.format("%s_pump_current_time", macAddress), currentTime)
    }

    /**
     * Returns -1 when no disconnect time has been stored for this address.
     */
    fun getPumpCurrentTime(macAddress: String): Long {
        return preference.getLong(String.format("%s_pump_current_time", macAddress), -1L)
    }

    /**
     * Loads and decodes the whole product map on each call, then looks up this pump's MAC address.
     */
    fun getProductType(pumpInfo: PumpInfo): ProductType? {
        return productPreferences.getProductMap().get(pumpInfo.macAddress)
    }

    /**
     * ProductPreferences also reports the type to analytics before storing it.
     */
    fun setProductType(pumpInfo: PumpInfo, productType: ProductType) {
        productPreferences.saveProductType(pumpInfo.macAddress, productType)
    }

    fun removeProductTypeOf(pumpInfo: PumpInfo) {
        productPreferences.removeProductType(pumpInfo.macAddress)
    }
}
