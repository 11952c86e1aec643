/*
 * Actions that a bottom sheet option carries, which OptionAdapter passes to its onSelect callback
 * on a tap. Each kind has no fields and exposes one shared INSTANCE, so receivers tell the kinds
 * apart by type.
 */
package app.sheet.options;

public abstract class SheetEvent {

    public static final class Cancel extends SheetEvent {
        /**
         * Every subclass below follows this pattern: one stateless instance created when the class
         * loads.
         */
        public static final Cancel INSTANCE = new Cancel();

        public Cancel() {
            super(null);
        }
    }

    public static final class Clear extends SheetEvent {
        public static final Clear INSTANCE = new Clear();

        public Clear() {
            super(null);
        }
    }

    public static final class Close extends SheetEvent {
        public static final Close INSTANCE = new Close();

        public Close() {
            super(null);
        }
    }

    public static final class Confirm extends SheetEvent {
        public static final Confirm INSTANCE = new Confirm();

        public Confirm() {
            super(null);
        }
    }

    public static final class Refresh extends SheetEvent {
        public static final Refresh INSTANCE = new Refresh();

        public Refresh() {
            super(null);
        }
    }

    public static final class Reset extends SheetEvent {
        public static final Reset INSTANCE = new Reset();

        public Reset() {
            super(null);
        }
    }

    public static final class Retry extends SheetEvent {
        public static final Retry INSTANCE = new Retry();

        public Retry() {
            super(null);
        }
    }

    public static final class Select extends SheetEvent {
        public static final Select INSTANCE = new Select();

        public Select() {
            super(null);
        }
    }

    public static final class Submit extends SheetEvent {
        public static final Submit INSTANCE = new Submit();

        public Submit() {
            super(null);
        }
    }

    public SheetEvent() {
    }

    /**
     * The marker argument is ignored; subclasses pass null and end up in the plain constructor.
     */
    public SheetEvent(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }
}
