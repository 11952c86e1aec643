/*
 * Filters the adapter's master country list by a query. performFiltering builds the matching list,
 * and publishResults stores it in filteredCountries and refreshes every row. Per the Android
 * Filter contract, the first step runs on a worker thread and the second on the UI thread. A
 * country matches when its English name, or failing that its Arabic name, contains the query,
 * ignoring case under the default locale. Header entries are matched like any other entry, so they
 * survive only if their own names contain the query.
 */
package app.jawab.chat.ui.singup.listeners;

import android.widget.Filter;

import app.jawab.chat.model.Country;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CountryFilter extends Filter {
    public final CountryListAdapter adapter;

    public CountryFilter(CountryListAdapter countryListAdapter) {
        this.adapter = countryListAdapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
        String charSequence2 = charSequence.toString();
        ArrayList<Country> arrayList;
        // An empty query shows all countries.
        if (charSequence2.length() == 0) {
            // This is the master list object itself, not a copy, so publishResults shows the full
            // list again.
            arrayList = this.adapter.countries;
        } else {
            arrayList = new ArrayList<>();
            Locale locale = Locale.getDefault();
            for (Country country : this.adapter.countries) {
                String englishName = country.getEnglishName();
                if (englishName != null) {
                    Intrinsics.checkNotNullExpressionValue(locale, "defaultLocale");
                    // Both sides are lowercased with the same locale; for example, the query "FRA"
                    // becomes "fra", and "France" becomes "france", which contains it, so the
                    // country is kept.
                    String lowerCase = englishName.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
                    String lowerCase2 = charSequence2.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "(this as java.lang.String).toLowerCase(locale)");
                    if (StringsKt.contains(lowerCase, lowerCase2, false)) {
                        arrayList.add(country);
                        // Skipping the Arabic check keeps a country that matched in English from
                        // being added twice.
                        continue;
                    }
                }
                // A null English name, or one that does not match, falls through to this Arabic
                // check.
                String arabicName = country.getArabicName();
                if (arabicName == null) {
                    continue;
                }
                Intrinsics.checkNotNullExpressionValue(locale, "defaultLocale");
                String lowerCase3 = arabicName.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase3, "(this as java.lang.String).toLowerCase(locale)");
                String lowerCase4 = charSequence2.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase4, "(this as java.lang.String).toLowerCase(locale)");
                if (StringsKt.contains(lowerCase3, lowerCase4, false)) {
                    arrayList.add(country);
                }
            }
        }
        // The adapter field is set only in publishResults, which also refreshes the
        // rows.
        FilterResults filterResults = new FilterResults();
        filterResults.values = arrayList;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
        Intrinsics.checkNotNullParameter(filterResults, "filterResults");
        CountryListAdapter countryListAdapter = this.adapter;
        Object obj = filterResults.values;
        // Any values that are not a List, including null, fall back to the full master list.
        List<Country> list = (List) (!(obj instanceof List) ? null : obj);
        if (list == null) {
            list = countryListAdapter.countries;
        }
        countryListAdapter.filteredCountries = list;
        // Every row is redrawn because no per-item changes are computed.
        countryListAdapter.notifyDataSetChanged();
    }
}
