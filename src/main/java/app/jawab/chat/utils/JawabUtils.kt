@file:JvmName("JawabUtilsKt")
@file:JvmMultifileClass

package app.jawab.chat.utils

import android.view.View
import app.jawab.chat.database.account.AccountDAO
import app.jawab.chat.database.sharedpref.AppPreferences
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/*
 * Helpers shared across the app, reached from Java through the JawabUtilsKt facade. The MQTT
 * publish helpers and the repository factories are further parts of the same facade.
 */

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.reveal() {
    visibility = View.VISIBLE
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    visibility = View.GONE
}

fun createGson(): Gson = Gson()

/**
 * Every request carries the JSON headers and the stored access token through AuthInterceptor.
 * The account DAO is taken for the component's binding and not read here.
 */
fun createOkHttpClient(appPreferences: AppPreferences, accountDAO: AccountDAO): OkHttpClient =
    OkHttpClient.Builder()
        .addInterceptor(AuthInterceptor(appPreferences))
        .build()

/**
 * One builder for every API service, pointed at Constant.BASE_URL and parsing bodies with the
 * shared Gson.
 */
fun createRetrofitBuilder(gson: Gson, okHttpClient: OkHttpClient): Retrofit.Builder =
    Retrofit.Builder()
        .baseUrl(Constant.BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))

/**
 * The receiver as JSON, written by a plain Gson.
 */
fun Any.toJson(): String = Gson().toJson(this)
