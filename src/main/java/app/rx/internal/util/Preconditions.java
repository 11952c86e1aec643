/*
 * Guards an int argument, returning it unchanged when it is above zero so the check can sit
 * inline.
 */
package app.rx.internal.util;

/*
 * Contains common useful preconditions
 */
public final class Preconditions {

    public  static int requirePositive(int value, String name){
        // Zero and negatives fail: requirePositive(0, "size") throws IllegalArgumentException with
        // message "size > 0 required but it was 0".
        if(value <= 0){
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }

        return value;
    }

}
