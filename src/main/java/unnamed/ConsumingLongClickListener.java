/*
 * Long-click listener that consumes the gesture. Each of the three shared instances, kinds 0 to 2,
 * returns true, so Android treats the long press as handled and does not fire a normal click when
 * the finger lifts.
 */
package unnamed;

import android.view.View;

public final class ConsumingLongClickListener implements View.OnLongClickListener {
    public static final ConsumingLongClickListener FIRST;
    public static final ConsumingLongClickListener SECOND;
    public static final ConsumingLongClickListener THIRD = new ConsumingLongClickListener(2);
    public final int kind;

    static {
        ConsumingLongClickListener consumingLongClickListener = new ConsumingLongClickListener(0);
        FIRST = consumingLongClickListener;
        int i = 1;
        ConsumingLongClickListener consumingLongClickListener2 = new ConsumingLongClickListener(i);
        SECOND = consumingLongClickListener2;
    }

    public ConsumingLongClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = this.kind;
        if (!(i == 0 || i == 1)) {
            // Any other kind throws a NullPointerException.
            if (i != 2) {
                throw null;
            }
        }
        return true;
    }
}
