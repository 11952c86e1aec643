/*
 * Click handler for a UserActivityEntity row, where kind picks what a tap does. Kind 0 passes the
 * entity and a null second argument to a two-argument callback. Kind 1 passes the sender name,
 * with every @ removed, to a one-argument callback. The roles of target and argument swap between
 * the two kinds.
 */
package unnamed;

import android.view.View;

import app.jawab.chat.database.activities.UserActivityEntity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class MentionClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs
    public final int kind;
    /**
     * Holds the callback for kind 0 and the entity for kind 1.
     */
    public final Object target;
    public final Object argument;

    public MentionClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            UserActivityEntity userActivityEntity = (UserActivityEntity) this.target;
            // A null entity or sender name makes the tap do nothing. Example: "@sam" is passed on
            // as "sam"; the false argument makes the replace case-sensitive.
            if (userActivityEntity != null) {
                String senderName = userActivityEntity.getSenderName();
                if (senderName != null) {
                    ((Function1) this.argument).invoke(StringsKt.replace(senderName, "@", "", false));
                }
            }
        } else {
            ((Function2) this.target).invoke((UserActivityEntity) this.argument, null);
        }
    }
}
