/*
 * Three ordered phases. The constructor keeps no number, so ordinal() gives 0, 1 and 2.
 */
package app.analytics.events;

public enum Phase {
    FIRST(1),
    MED(2),
    END(3);

    Phase(int value) {}
}
