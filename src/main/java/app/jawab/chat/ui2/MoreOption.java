/*
 * Describes one entry of an options sheet: a numeric id, a title, a flag marking report entries,
 * and the SheetEvent to fire. Equality, hashing and toString cover all four fields, so two options
 * with the same values count as the same. A second constructor takes a bit mask that resets chosen
 * arguments to their defaults.
 */
package app.jawab.chat.ui2;

import app.sheet.options.SheetEvent;

import kotlin.jvm.internal.Intrinsics;

public final class MoreOption {
    public final SheetEvent action;
    public int id;
    public boolean isReportAction;
    public String title;

    public MoreOption(int id, String title, boolean isReportAction, SheetEvent action) {
        // Title and action must be non-null when the object is built.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(action, "action");
        this.id = id;
        this.title = title;
        this.isReportAction = isReportAction;
        this.action = action;
    }

    // Bit 1 of defaults selects id 0, bit 4 selects isReportAction false.
    public MoreOption(int id, String title, boolean isReportAction, SheetEvent action, int defaults) {
        // Bits other than 1 and 4 change nothing, and title and action are always used as passed.
        // Example: defaults 5 gives id 0 and isReportAction false; defaults 0 keeps every
        // argument.
        this((defaults & 1) != 0 ? 0 : id, title, (defaults & 4) != 0 ? false : isReportAction, action);
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise the object must be a MoreOption whose
        // four fields all match.
        if (this != obj) {
            if (obj instanceof MoreOption) {
                MoreOption moreOption = (MoreOption) obj;
                if (this.id == moreOption.id && Intrinsics.areEqual(this.title, moreOption.title) && this.isReportAction == moreOption.isReportAction && Intrinsics.areEqual(this.action, moreOption.action)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int idHash = this.id * 31;
        String title = this.title;
        // Null title adds 0, since title is a public mutable field and may be cleared after
        // construction.
        int titleHash = (idHash + (title != null ? title.hashCode() : 0)) * 31;
        boolean reportAction = this.isReportAction;
        // Each field is folded in with a factor of 31; for id 1, title hash h, false and action
        // hash a the result is ((31 + h) * 31 + 0) * 31 + a.
        int flagHash = (titleHash + (reportAction ? 1 : 0)) * 31;
        SheetEvent sheetEvent = this.action;
        return flagHash + (sheetEvent != null ? sheetEvent.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Produces text such as "MoreOption(id=3, title=Report, isReportAction=true, action=...)".
        StringBuilder builder = new StringBuilder("MoreOption(id=");
        builder.append(this.id);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", isReportAction=");
        builder.append(this.isReportAction);
        builder.append(", action=");
        builder.append(this.action);
        builder.append(")");
        return builder.toString();
    }
}
