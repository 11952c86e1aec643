/*
 * Keeps two SharedPreferences files: prefs holds the UTM and deep link strings, the service ID and
 * generic typed values, while pPrefs holds only the generated device ID under "uuid_save". Every
 * write goes through commit(), which blocks until the value is written and reports whether it
 * succeeded. The UTM helpers all write through setString, and each key is committed on its own.
 * getUUID creates the ID through getUniquePsuedoID on its first call, stores it and notifies
 * BackupManager; later calls only read it back.
 */
package app.jawab.chat.database.sharedpref

import android.annotation.SuppressLint
import android.app.backup.BackupManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import app.post.links.ChatSessionState
import java.util.UUID

class AppPreferences(
    private val context: Context,
    private val prefs: SharedPreferences,
    private val pPrefs: SharedPreferences
) {

    /**
     * Stores all seven values and turns each null into "", so the key then holds an empty string
     * instead of being absent.
     */
    fun addUTMs(
        utmSource: String?,
        utmMedium: String?,
        utmCampain: String?,
        deepLink: String?,
        mode: String? = null,
        web_uuid: String? = null,
        campaign_id: String? = null
    ) {
        setString("UTM_SOURCE", utmSource ?: "")
        setString("UTM_CAMPAIGN", utmCampain ?: "")
        setString("UTM_MEDIUM", utmMedium ?: "")
        setString("DEEP_LINK_ORIGINAL", deepLink ?: "")
        setString("DEEP_LINK_MODE", mode ?: "")
        setString("web_uuid", web_uuid ?: "")
        setString("campaign_id", campaign_id ?: "")
        // A null campaign_id leaves ChatSessionState unchanged, but an empty string is still
        // assigned.
        if (campaign_id != null) {
            ChatSessionState.campaignId = campaign_id
        }


    }

    fun addUTMsOnly(
        utmSource: String?,
        utmMedium: String?,
        utmCampain: String?,
        deepLink: String?
    ) {
        // Writes nothing unless both the source and the deep link are non-empty; mode, web_uuid
        // and campaign_id are never touched here.
        if (utmSource.isNullOrEmpty() || deepLink.isNullOrEmpty())
            return

        setString("UTM_SOURCE", utmSource ?: "")
        setString("UTM_CAMPAIGN", utmCampain ?: "")
        setString("UTM_MEDIUM", utmMedium ?: "")
        setString("DEEP_LINK_ORIGINAL", deepLink ?: "")
    }

    /**
     * Resets the five UTM and deep link keys to ""; web_uuid, campaign_id and SERVICE_ID keep
     * their values.
     */
    fun clearUTMs() {
        setString("UTM_SOURCE", "")
        setString("UTM_CAMPAIGN", "")
        setString("UTM_MEDIUM", "")
        setString("DEEP_LINK_ORIGINAL", "")
        setString("DEEP_LINK_MODE", "")
    }

    fun getBoolean(key: String, defaultVal: Boolean = false): Boolean {
        return prefs.getBoolean(key, defaultVal)
    }

    fun setBoolean(key: String, value: Boolean): Boolean {
        return prefs.edit().putBoolean(key, value).commit()
    }

    fun getInteger(key: String, defaultVal: Int = -1): Int {
        return prefs.getInt(key, defaultVal)
    }

    fun setInteger(key: String, value: Int): Boolean {
        return prefs.edit().putInt(key, value).commit()
    }

    fun getString(key: String, defaultVal: String): String {
        return prefs.getString(key, defaultVal) ?: defaultVal
    }

    /**
     * A null value removes the key, as SharedPreferences.Editor.putString defines, so later
     * getString calls return their default.
     */
    fun setString(key: String?, value: String?): Boolean {
        return prefs.edit().putString(key, value).commit()
    }

    @SuppressLint("HardwareIds")
    @Synchronized
    fun getUUID(): String {
        // The ID is built once, when no non-empty value is stored under "uuid_save" in pPrefs, and
        // is then written through saveUUID to pPrefs, the file it is read from.
        var uniqueID = pPrefs.getString("uuid_save", "") ?: ""
        if (uniqueID == "") {
            uniqueID = getUniquePsuedoID(context)
            saveUUID(uniqueID)
            // Asks the backup service to schedule a backup, because a new ID was just stored.
            BackupManager(context).dataChanged()
        }
        return uniqueID
    }

    /**
     * The same ID as getUUID(), read as a property.
     */
    val uuid: String
        get() = getUUID()

    /**
     * Builds the UUID from two hash codes. The high 64 bits come from packageName + FINGERPRINT +
     * androidId + packageName and the low 64 bits from androidId, each an Int widened to Long, so
     * a hash of -5 becomes 0xFFFFFFFFFFFFFFFB.
     */
    @SuppressLint("HardwareIds")
    fun getUniquePsuedoID(context: Context): String {
        var androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (androidId == null) {
            androidId = context.packageName
        }
        val devIDShort = context.packageName + Build.FINGERPRINT + androidId + context.packageName
        val uniqueId = UUID(devIDShort.hashCode().toLong(), androidId.hashCode().toLong()).toString()
        return uniqueId
    }

    fun saveUUID(uniqueID: String) {
        pPrefs.edit().putString("uuid_save", uniqueID).commit()
    }

    fun setServiceId(serviceId: String?) {
        setString("SERVICE_ID", serviceId ?: "")
    }
}
