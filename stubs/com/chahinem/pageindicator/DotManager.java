// Stand-in for pageindicator's DotManager (com.chahinem.pageindicator, not served by any registry):
// one size step per dot (6 selected, 5 full, 4 to 1 shrinking, 0 hidden) that tapers the dots far
// from the selected one when there are more than five.
package com.chahinem.pageindicator;

public class DotManager {

    private static final int MOST_VISIBLE = 5;

    public final byte[] dots;
    public int selectedIndex;

    public DotManager(int count) {
        dots = new byte[count];
        for (int i = 0; i < count; i++) {
            dots[i] = (byte) (i == 0 ? 6 : count <= MOST_VISIBLE || i < 4 ? 5 : i == 4 ? 4 : i == 5 ? 2 : 0);
        }
    }

    public void goToNext() {
        if (selectedIndex < dots.length - 1) move(1);
    }

    public void goToPrevious() {
        if (selectedIndex > 0) move(-1);
    }

    /** Selects the neighbour in direction step (+1 or -1) and re-tapers both sides. */
    private void move(int step) {
        int index = selectedIndex + step;
        selectedIndex = index;
        dots[index] = 6;
        dots[index - step] = 5;
        if (dots.length <= MOST_VISIBLE) return;
        // behind the selection: after four full dots, shrink to 4, then 2, then hide the rest
        int fourth = index - 4 * step;
        if (inRange(fourth) && dots[index - step] == 5 && dots[index - 2 * step] == 5
                && dots[index - 3 * step] == 5 && dots[fourth] == 5) {
            dots[fourth] = 4;
            int fifth = index - 5 * step;
            if (inRange(fifth)) {
                dots[fifth] = 2;
                for (int i = index - 6 * step; inRange(i) && dots[i] != 0; i -= step) {
                    dots[i] = 0;
                }
            }
        }
        // ahead of the selection: the next dot at least 3, the one after at least 1
        int next = index + step;
        if (inRange(next) && dots[next] < 3) {
            dots[next] = 3;
            int afterNext = index + 2 * step;
            if (inRange(afterNext) && dots[afterNext] < 1) dots[afterNext] = 1;
        }
    }

    private boolean inRange(int index) {
        return index >= 0 && index < dots.length;
    }
}
