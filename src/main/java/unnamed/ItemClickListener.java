package unnamed;

import android.view.View;

import app.jawab.chat.database.activities.UserActivityEntity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A row click in the activities list. Kind 0 opens the activity itself (first the handler, then the
 * activity); kind 1 opens the sender's profile (first the activity, then the handler), by the
 * sender's account id, which the profile screen takes as its slug.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ItemClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            ((Function2) this.first).invoke((UserActivityEntity) this.second, null);
        } else {
            ((Function1) this.second).invoke(String.valueOf(((UserActivityEntity) this.first).getAccountSenderID()));
        }
    }
}
