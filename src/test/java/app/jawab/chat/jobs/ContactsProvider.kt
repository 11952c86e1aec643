/*
 * Answers contact queries from one list kept in the companion, so every instance and every test
 * reads the same entries until holds replaces them. A query whose URI starts with the phone
 * content URI gets phone rows; any other URI gets contact rows, each one marked as having a phone
 * number. Writes change nothing and report zero rows.
 */
package app.jawab.chat.jobs

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.RawContacts
import org.robolectric.Robolectric

/** The device's address book, as the system's contacts provider answers: contacts, and each one's phone rows. */
class ContactsProvider : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
            MatrixCursor(arrayOf(Phone.NUMBER, Phone.DATA_VERSION, RawContacts.DIRTY, RawContacts.VERSION, RawContacts.SOURCE_ID)).apply {
                // The data-version, dirty, version and source columns carry fixed values for every
                // row.
                entries.filter { args == null || it.id.toString() == args[0] }.forEach { addRow(arrayOf(it.phone, "1", "0", "1", null)) }
            }
        } else {
            MatrixCursor(arrayOf(Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER)).apply {
                entries.forEach { addRow(arrayOf(it.id.toString(), it.name, 1)) }
            }
        }
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    class Entry(val id: Int, val name: String, val phone: String)

    companion object {
        private val entries = mutableListOf<Entry>()

        /** The address book holds these (name to phone number) entries. */
        fun holds(vararg contacts: Pair<String, String>) {
            // Clears first, so no entries left from an earlier test remain; ids are 1-based, in
            // argument order.
            entries.clear()
            contacts.forEachIndexed { i, (name, phone) -> entries.add(Entry(i + 1, name, phone)) }
            // Registers this class under the contacts authority, so resolver queries reach it.
            Robolectric.setupContentProvider(ContactsProvider::class.java, "com.android.contacts")
        }
    }
}
