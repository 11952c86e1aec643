package app.jawab.chat.di;

/**
 * Collects the interfaces that the fragment-level component must implement.
 */
public abstract class FragmentComponentBase implements q0.a.a.b.a, q0.a.a.c.c.a.a_2, q0.a.a.c.c.b.d_2,
        q0.a.b.a {
}
