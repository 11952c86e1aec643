/*
 * Country-picker callback: it returns the chosen country key to the screen underneath and then
 * closes the picker. The key is stored under "selected_country_key" in the previous back stack
 * entry's saved state. The previous screen can then read it after the pop. The entry is found
 * before the pop because afterwards the previous entry would be a different one.
 */
package app.jawab.chat.ui.singup.listeners;

import androidx.navigation.NavController;

import app.jawab.chat.ui.singup.LoginSelectCountryCodeFragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;

public final class CountrySelectedHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final LoginSelectCountryCodeFragment fragment;

    public CountrySelectedHandler(LoginSelectCountryCodeFragment loginSelectCountryCodeFragment) {
        super(1);
        this.fragment = loginSelectCountryCodeFragment;
    }

    @Override
    public kotlin.Unit invoke(Object obj) {
        String countryKey = (String) obj;
        LoginSelectCountryCodeFragment loginSelectCountryCodeFragment = this.fragment;
        Intrinsics.checkParameterIsNotNull(loginSelectCountryCodeFragment, "$this$findNavController");
        NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(loginSelectCountryCodeFragment);
        Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
        // Hand the selected country back to the previous screen
        androidx.navigation.NavBackStackEntry backStackEntry = navController.getPreviousBackStackEntry();
        // With no previous entry the key is simply dropped, but the picker is still popped below.
        if (backStackEntry != null) {
            SavedStateHandle stateHandle = backStackEntry.getSavedStateHandle();
            if (stateHandle != null) {
                stateHandle.set("selected_country_key", countryKey);
            }
        }
        LoginSelectCountryCodeFragment loginSelectCountryCodeFragment2 = this.fragment;
        Intrinsics.checkParameterIsNotNull(loginSelectCountryCodeFragment2, "$this$findNavController");
        NavController navController2 = androidx.navigation.fragment.NavHostFragment.findNavController(loginSelectCountryCodeFragment2);
        Intrinsics.checkExpressionValueIsNotNull(navController2, "NavHostFragment.findNavController(this)");
        // Pops only the current destination, which returns to the screen that received the key.
        navController2.popBackStack();
        return kotlin.Unit.INSTANCE;
    }
}
