/*
 * Captures the type ArrayList<Country> as a Gson TypeToken, so JSON arrays can be read into a
 * typed list.
 */
package app.jawab.chat.ui.coroutines;

import app.jawab.chat.model.Country;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class CountryListType extends TypeToken<ArrayList<Country>> {
}
