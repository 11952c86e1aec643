/*
 * Turns a chat list row's click or long click into a call to the matching ChatListAdapter
 * callback. It does this as a two-argument Kotlin function whose index field picks the callback.
 */
package app.chat.adapter;

import androidx.navigation.fragment.FragmentNavigator;

import app.jawab.chat.database.chat.ChatItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatItemActionWrapper extends Lambda implements Function2 {
    public ChatItemActionWrapper(int index, Object adapter, Object holder) {
        super(2);
        this.index = index;
        this.adapter = adapter;
        this.holder = holder;
    }

    // Index 0 forwards a click, index 1 a long click to the adapter's callbacks
    @Override
    public final Object invoke(Object itemArg, Object extrasArg) {
        // Both branches check item and extras for null before forwarding, so a null argument
        // throws before any adapter callback runs. Each branch that returns yields Unit.
        switch (this.index) {
            case 0: {
                ChatItem item = (ChatItem) itemArg;
                FragmentNavigator.Extras extras = (FragmentNavigator.Extras) extrasArg;
                Intrinsics.checkNotNullParameter(item, "item");
                Intrinsics.checkNotNullParameter(extras, "extras");
                ((ChatListAdapter) this.adapter).onClickChat.invoke(item, extras);
                return Unit.INSTANCE;
            }
            case 1: {
                ChatItem item = (ChatItem) itemArg;
                FragmentNavigator.Extras extras = (FragmentNavigator.Extras) extrasArg;
                Intrinsics.checkNotNullParameter(item, "item");
                Intrinsics.checkNotNullParameter(extras, "extras");
                ((ChatListAdapter) this.adapter).onLongClick.invoke(item, extras);
                return Unit.INSTANCE;
            }
            default:
                // Any index other than 0 or 1 throws a NullPointerException, since throwing null
                // does so.
                throw null;
        }
    }

    /**
     * Fixed at construction; selects the branch taken in invoke.
     */
    public final int index;
    public final Object adapter;
    public final Object holder;
}
