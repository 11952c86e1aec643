package app.jawab.chat.utils;

import app.jawab.chat.database.sharedpref.AppPreferences;

import g0.y.c.k;

import y0.a0;
import y0.f0;
import y0.k0;
import y0.p0.h.g;
import y0.z;

/**
 * Adds JSON content headers and the stored access token to every request passing through.
 */
public final class AuthInterceptor implements a0 {
	public final AppPreferences preferences;

	public AuthInterceptor(AppPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final k0 a(a0.a chain) {
		k.e(chain, "chain");
		g chain1 = (g) chain;
		f0 request = chain1.f;
		z url = request.b.f().a();
		f0.a builder = new f0.a(request);
		builder.f(url);
		builder.b("Content-Type", "application/json");
		builder.b("Accept", "application/json");
		// The stored token is sent as the header value unchanged, with no scheme prefix; "" is
		// passed as the fallback.
		builder.b("Authorization", preferences.getString("TOKEN_ACCESS", ""));
		return chain1.b(builder.a());
	}
}
