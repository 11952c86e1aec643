/*
 * Supplies seven shared two-argument functions, one for each holder kind built in ReplyAdapter.
 * Each invoke unboxes the first argument as a Number, requires a non-null commentId string as the
 * second, and returns Unit with no further effect.
 */
package app.feed.adapter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ReplyAction extends Lambda implements Function2 {
    public static final ReplyAction ACTION_0 = new ReplyAction(0);
    public static final ReplyAction ACTION_1 = new ReplyAction(1);
    public static final ReplyAction ACTION_2 = new ReplyAction(2);
    /**
     * ACTION_5 through ACTION_8 hold codes 3 to 6, not the numbers in their names.
     */
    public static final ReplyAction ACTION_5 = new ReplyAction(3);
    public static final ReplyAction ACTION_6 = new ReplyAction(4);
    public static final ReplyAction ACTION_7 = new ReplyAction(5);
    public static final ReplyAction ACTION_8 = new ReplyAction(6);
    public final int action;


    @Override
    public final Object invoke(Object one, Object two) {
        switch (action) {
            case 0:
                ((Number) one).intValue();
                Intrinsics.checkNotNullParameter((String) two, "commentId");
                return Unit.INSTANCE;
            case 1:
                ((Number) one).intValue();
                Intrinsics.checkNotNullParameter((String) two, "commentId");
                return Unit.INSTANCE;
            case 2:
                ((Number) one).intValue();
                Intrinsics.checkNotNullParameter((String) two, "commentId");
                return Unit.INSTANCE;
            case 3:
                ((Number) one).intValue();
                Intrinsics.checkNotNullParameter((String) two, "commentId");
                return Unit.INSTANCE;
            case 4:
                ((Number) one).intValue();
                Intrinsics.checkNotNullParameter((String) two, "commentId");
                return Unit.INSTANCE;
            case 5:
                ((Number) one).intValue();
                Intrinsics.checkNotNullParameter((String) two, "commentId");
                return Unit.INSTANCE;
            case 6:
                ((Number) one).intValue();
                Intrinsics.checkNotNullParameter((String) two, "commentId");
                return Unit.INSTANCE;
        }
        // Reached only for a code outside 0 to 6, and raises a NullPointerException.
        throw null;
    }

    public ReplyAction(int action) {
        // The 2 is the arity this function reports.
        super(2);
        this.action = action;
    }
}
