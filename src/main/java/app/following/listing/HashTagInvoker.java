/*
 * Adapts a hashtag click into a call on the adapter's current click callback.
 */
package app.following.listing;

import app.jawab.chat.model.network.following.HashTagResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HashTagInvoker extends Lambda<Unit> implements Function1<HashTagResponse, Unit> {

    public final HashTagAdapter adapter;

    public HashTagInvoker(HashTagAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override
    public final Unit invoke(final HashTagResponse response) {
        // Reads the callback on each call, so a callback replaced on the adapter takes effect at
        // once.
        adapter.getHashTagClick().invoke(response);
        return Unit.INSTANCE;
    }
}
