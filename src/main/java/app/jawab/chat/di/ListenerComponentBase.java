package app.jawab.chat.di;

/**
 * Base for a component that adds nothing beyond its two interfaces.
 */
public abstract class ListenerComponentBase implements q0.a.a.c.b.d_2.b, q0.a.b.a {
}
