/*
 * Adds JSON content headers and a stored access token to every request passing through an OkHttp
 * client.
 */
package app.jawab.chat.utils;

import app.jawab.chat.database.sharedpref.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor.Chain;
import okhttp3.HttpUrl;

public final class AuthInterceptor implements Interceptor {
	public final AppPreferences preferences;

	public AuthInterceptor(AppPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
		Intrinsics.checkNotNullParameter(chain, "chain");
		Chain chain1 = chain;
		Request request = chain1.request();
		// The URL is rebuilt without changes, so each request keeps its original URL.
		HttpUrl url = request.url().newBuilder().build();
		Request.Builder builder = request.newBuilder();
		builder.url(url);
		builder.header("Content-Type", "application/json");
		builder.header("Accept", "application/json");
		// The stored token is sent as the whole header value, with no scheme prefix. When none is
		// stored, the empty default is sent. header replaces any earlier value of the same name.
		builder.header("Authorization", preferences.getString("TOKEN_ACCESS", ""));
		return chain1.proceed(builder.build());
	}
}
