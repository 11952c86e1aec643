/*
 * Click listener whose kinds 0 and 1 both pass the stored owner, item and request to the static
 * r0.a.f.g.j, cast to r0.a.f.g, r0.a.f.g.a and d_2; the casts happen only on click, so a
 * mismatched argument fails there.
 */
package unnamed;

import android.view.View;

import r0.a.h.d_2;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object request;

    public ActionClickListener(int i, Object owner2, Object item2, Object request2) {
        this.kind = i;
        this.owner = owner2;
        this.item = item2;
        this.request = request2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                r0.a.f.g.j((r0.a.f.g) this.owner, (r0.a.f.g.a) this.item, (d_2) this.request);
            } else {
                // Any other kind throws a NullPointerException when clicked.
                throw null;
            }
        } else {
            r0.a.f.g.j((r0.a.f.g) this.owner, (r0.a.f.g.a) this.item, (d_2) this.request);
        }
    }
}
