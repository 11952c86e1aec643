package app.jawab.chat.ui.singup.listeners;

import androidx.navigation.NavController;

import app.jawab.chat.ui.singup.LoginSelectCountryCodeFragment;

import g0.y.c.k;

import h0.s.b0;

/**
 * Called with the chosen country key. It stores the key for the earlier screen and leaves this
 * one.
 */
public final class CountrySelectedHandler extends g0.y.c.l implements g0.y.b.l {
    public final LoginSelectCountryCodeFragment fragment;

    public CountrySelectedHandler(LoginSelectCountryCodeFragment loginSelectCountryCodeFragment) {
        super(1);
        this.fragment = loginSelectCountryCodeFragment;
    }

    @Override
    public Object invoke(Object obj) {
        String countryKey = (String) obj;
        LoginSelectCountryCodeFragment loginSelectCountryCodeFragment = this.fragment;
        int i = LoginSelectCountryCodeFragment.DEFAULT_VALUE;
        k.f(loginSelectCountryCodeFragment, "$this$findNavController");
        NavController navController = h0.w.y.b.W(loginSelectCountryCodeFragment);
        k.b(navController, "NavHostFragment.findNavController(this)");
        // Hand the selected country back to the previous screen
        h0.w.f backStackEntry = navController.h();
        // The key is written before navigating away so "selected_country_key" is there when the
        // earlier screen returns. With no entry or handle the key is dropped, but navigation still
        // happens.
        if (backStackEntry != null) {
            b0 stateHandle = backStackEntry.a();
            if (stateHandle != null) {
                stateHandle.a("selected_country_key", countryKey);
            }
        }
        LoginSelectCountryCodeFragment loginSelectCountryCodeFragment2 = this.fragment;
        k.f(loginSelectCountryCodeFragment2, "$this$findNavController");
        NavController navController2 = h0.w.y.b.W(loginSelectCountryCodeFragment2);
        k.b(navController2, "NavHostFragment.findNavController(this)");
        navController2.l();
        return g0.s.a;
    }
}
