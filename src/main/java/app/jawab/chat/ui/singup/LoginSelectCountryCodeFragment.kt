/*
 * Shows a searchable list of countries loaded from a raw JSON resource. The file is read into a
 * string and parsed with Gson into a list of Country. That list feeds CountryListAdapter, which
 * sorts by Arabic when the locale language is "ar" and passes selections to
 * CountrySelectedHandler. Each text change in the search field runs a new CountryFilter over the
 * adapter. If reading or parsing yields no list, the screen shows a failure toast and pops itself.
 */
package app.jawab.chat.ui.singup

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import app.jawab.chat.R
import app.jawab.chat.model.Country
import app.jawab.chat.ui.singup.listeners.CountryListAdapter
import app.jawab.chat.ui.singup.listeners.CountrySelectedHandler
import app.jawab.chat.ui.singup.listeners.ViewBoundFragment
import app.jawab.chat.util.ToastUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.util.ArrayList
import java.util.Locale

class LoginSelectCountryCodeFragment : ViewBoundFragment(R.layout.fragment_login_select_country_code),
    TextWatcher {

    private var adapter: CountryListAdapter? = null

    override fun afterTextChanged(s: Editable?) {
        // Does nothing until the adapter exists, that is, until parsing has succeeded.
        adapter?.run {
            app.jawab.chat.ui.singup.listeners.CountryFilter(this).filter(s)
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        jawabEventLogger.logScreen("LoginCountryScreen")

        setHasOptionsMenu(true)
        view.findViewById<EditText>(R.id.edit_text_country)?.addTextChangedListener(this)
        
        val context = requireContext()

        val inputStream = context.resources.openRawResource(R.raw.countries)

        val countries = try {
            // The buffer is sized from available() and filled with a single read call.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer, 0, buffer.size)
            String(buffer)
        } catch (e: IOException) {
            // A read error makes countries null. Gson returns null for null input, which leads to
            // the failure branch below.
            null
        } finally {
            // The stream is closed whether or not the read succeeded.
            inputStream.close()
        }

        val countryListType = object : TypeToken<ArrayList<Country?>?>() {}.type
        val jsonCountryList = Gson().fromJson<ArrayList<Country?>?>(countries, countryListType)

        if(jsonCountryList != null) {

            val current = Locale.getDefault()
            // Only the language code is compared, so any Arabic region variant turns on Arabic
            // sorting.
            val sortByArabic = current.language == "ar"

            adapter =
                CountryListAdapter(jsonCountryList, sortByArabic, CountrySelectedHandler(this@LoginSelectCountryCodeFragment))
            view.findViewById<RecyclerView>(R.id.recycler_view_countries)?.adapter = adapter
        } else {
            ToastUtils.showToast(context, R.string.request_failed, 0)
            // Leaves the screen, because with no adapter the list and the search field would show
            // nothing.
            findNavController().popBackStack()
        }
    }
}
