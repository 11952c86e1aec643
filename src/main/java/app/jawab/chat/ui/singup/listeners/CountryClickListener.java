/*
 * Reports a tapped country row: onClick passes the country's ISO value to onCountrySelected, or
 * null when the row was bound with a null country, so the callback can receive null.
 */
package app.jawab.chat.ui.singup.listeners;

import android.view.View;

import app.jawab.chat.model.Country;

public final class CountryClickListener implements View.OnClickListener {
    public final Country country;
    public final kotlin.jvm.functions.Function1 onCountrySelected;

    public CountryClickListener(kotlin.jvm.functions.Function1 onCountrySelected, Country country2) {
        this.onCountrySelected = onCountrySelected;
        this.country = country2;
    }

    @Override
    public final void onClick(View view) {
        String iso;
        kotlin.jvm.functions.Function1 onCountrySelected = this.onCountrySelected;
        Country country2 = this.country;
        if (country2 != null) {
            iso = country2.getIso();
        } else {
            iso = null;
        }
        onCountrySelected.invoke(iso);
    }
}
