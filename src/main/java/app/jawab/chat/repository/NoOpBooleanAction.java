package app.jawab.chat.repository;

public final class NoOpBooleanAction extends g0.y.c.l implements g0.y.b.l {
    public static final NoOpBooleanAction INSTANCE = new NoOpBooleanAction();

    public NoOpBooleanAction() {
        super(1);
    }

    /**
     * Unboxes and discards the argument, so a null or non-Boolean value throws.
     */
    public Object invoke(Object value) {
        ((Boolean) value).booleanValue();
        return g0.s.a;
    }
}
