/*
 * Shows a searchable country list with section headers. countries is the master list, and
 * filteredCountries is what the count, view types and binding read; CountryFilter searches the
 * first and writes its result into the second. Entries of type "1" become header rows showing only
 * a name. All other entries become rows showing "+code" and a name, and a click passes the ISO
 * value to onCountrySelected. The arabic flag chooses Arabic or English names for both kinds of
 * row.
 */
package app.jawab.chat.ui.singup.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.model.Country;
import android.view.LayoutInflater;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Fixed at construction; true shows Arabic names and false shows English names, in both
     * headers and country rows.
     */
    public final boolean arabic;
    /**
     * The caller's list, kept by reference; the filter searches it, and an empty query publishes
     * it unchanged.
     */
    public final ArrayList<Country> countries;
    /**
     * Starts as the full list and is replaced only by CountryFilter.publishResults; every position
     * the adapter receives indexes this list.
     */
    public List<Country> filteredCountries;
    public final kotlin.jvm.functions.Function1<String, Unit> onCountrySelected;

    /**
     * Has no fields; onBindViewHolder finds the code and name views by id on each bind.
     */
    public static final class CountryViewHolder extends RecyclerView.ViewHolder {
        public CountryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }

    /**
     * Has no fields; onBindViewHolder finds the header text view by id on each bind.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }

    public CountryListAdapter(ArrayList<Country> arrayList, boolean z, kotlin.jvm.functions.Function1<? super String, Unit> onCountrySelected) {
        Intrinsics.checkNotNullParameter(arrayList, "countriesData");
        Intrinsics.checkNotNullParameter(onCountrySelected, "onCountrySelected");
        this.arabic = z;
        this.onCountrySelected = (kotlin.jvm.functions.Function1<String, Unit>) onCountrySelected;
        this.countries = arrayList;
        this.filteredCountries = CollectionsKt.emptyList();
        this.filteredCountries = arrayList;
    }

    @Override
    public Filter getFilter() {
        // Returns a new filter on each call; the filters share state only through this adapter.
        return new CountryFilter(this);
    }

    @Override
    public int getItemCount() {
        return this.filteredCountries.size();
    }

    // Countries of type "1" are section headers.
    @Override
    public int getItemViewType(int i) {
        // areEqual handles null, so type "1" gives view type 0 (header), while null or any other
        // type gives 1.
        return !Intrinsics.areEqual(this.filteredCountries.get(i).getType(), "1") ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // View type 0 inflates the header layout; any other value inflates a country row.
        if (i == 0) {
            View headerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_country_header, viewGroup, false);
            return new HeaderViewHolder(headerView);
        }
        View countryView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_country, viewGroup, false);
        return new CountryViewHolder(countryView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b0Var, int i) {
        Intrinsics.checkNotNullParameter(b0Var, "holder");
        String name = null;
        // The holder class chosen in onCreateViewHolder decides which branch binds the row.
        if (b0Var instanceof CountryViewHolder) {
            CountryViewHolder countryViewHolder = (CountryViewHolder) b0Var;
            Country country = this.filteredCountries.get(i);
            boolean isArabic = this.arabic;
            kotlin.jvm.functions.Function1<String, Unit> selectionHandler = this.onCountrySelected;
            Intrinsics.checkNotNullParameter(selectionHandler, "onCountrySelected");
            View itemView = countryViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            TextView codeView = (AppCompatTextView) itemView.findViewById(R.id.text_view_country_code);
            Intrinsics.checkNotNullExpressionValue(codeView, "itemView.text_view_country_code");
            // The code is prefixed with a plus sign; for example, a code of 966 is shown as
            // "+966".
            codeView.setText(new StringBuilder().append("+").append(country != null ? country.getCode() : null).toString());
            View itemView2 = countryViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
            TextView nameView = (AppCompatTextView) itemView2.findViewById(R.id.text_view_country_name);
            Intrinsics.checkNotNullExpressionValue(nameView, "itemView.text_view_country_name");
            if (isArabic) {
                if (country != null) {
                    name = country.getArabicName();
                }
            } else if (country != null) {
                name = country.getEnglishName();
            }
            // With a null country the name stays null, and setText(null) shows empty text.
            nameView.setText(name);
            // A new listener per bind replaces the earlier one, so a recycled row reports its
            // current country.
            countryViewHolder.itemView.setOnClickListener(new CountryClickListener(selectionHandler, country));
        } else if (b0Var instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) b0Var;
            Country country2 = this.filteredCountries.get(i);
            boolean isArabic2 = this.arabic;
            View view = headerViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            TextView textView = (AppCompatTextView) view.findViewById(R.id.text_view_country_header);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.text_view_country_header");
            if (isArabic2) {
                if (country2 != null) {
                    name = country2.getArabicName();
                }
            } else if (country2 != null) {
                name = country2.getEnglishName();
            }
            // Header rows get no click listener, so tapping a header never calls
            // onCountrySelected.
            textView.setText(name);
        }
    }
}
