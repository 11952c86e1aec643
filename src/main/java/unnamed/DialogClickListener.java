/*
 * Click listener that forwards its three stored objects to the static r0.a.f.b.j after casting
 * each to the parameter type j takes; kinds 0 and 1 make the identical call.
 */
package unnamed;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object request;
    public final Object extra;

    @Override
    public final void onClick(View it) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                // Any kind other than 0 or 1 raises NullPointerException here.
                throw null;
            }
            r0.a.f.b.j((r0.a.f.b) owner, (r0.a.h.b) request, (r0.a.f.b.a) extra);
        } else {
            r0.a.f.b.j((r0.a.f.b) owner, (r0.a.h.b) request, (r0.a.f.b.a) extra);
        }
    }

    public DialogClickListener(int i, Object owner, Object request, Object extra) {
        this.kind = i;
        this.owner = owner;
        this.request = request;
        this.extra = extra;
    }
}
