/*
 * Drives a page indicator from a ViewPager2. On each page change it compares the new page with the
 * last one and moves the indicator's DotManager selectedIndex one step in that direction. It then
 * rewrites byte values in the manager's dots array around the selection and calls animateDots. The
 * array is changed in place, so the indicator animates from the updated values. The forward and
 * backward branches mirror each other.
 */
package app.ui.pager;

import androidx.viewpager2.widget.ViewPager2;

import com.chahinem.pageindicator.JawabPageIndicator;

import com.chahinem.pageindicator.DotManager;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class IndicatorPageListener extends ViewPager2.OnPageChangeCallback {
    public final JawabPageIndicator indicator;
    /**
     * Last page seen. It starts at 0, so a first onPageSelected(0) changes nothing.
     */
    public int previousPosition;

    public IndicatorPageListener(JawabPageIndicator indicatorJawab) {
        Intrinsics.checkNotNullParameter(indicatorJawab, "indicatorJawab");
        this.indicator = indicatorJawab;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        int previous = this.previousPosition;
        if (position != previous) {
            this.previousPosition = position;
            // Only the direction is used, not the distance: a jump of several pages still moves
            // the selected index by a single dot.
            if (previous < position) {
                // Move the selected dot forward and resize the dots around it
                JawabPageIndicator indicator = this.indicator;
                // Without a DotManager no values change, but animateDots is still called.
                DotManager manager = indicator.dotManager;
                if (manager != null) {
                    int selected = manager.selectedIndex;
                    byte[] dots = manager.dots;
                    // At the last dot the index stays where it is and nothing is rewritten.
                    if (selected < dots.length - 1) {
                        int index = selected + 1;
                        manager.selectedIndex = index;
                        // With at most five dots only two values change: the new selected dot
                        // becomes 6 and the one before it becomes 5.
                        if (dots.length <= 5) {
                            dots[index] = 6;
                            index--;
                            dots[index] = 5;
                        } else {
                            // Example with 8 dots [5,5,5,5,6,3,1,0] and selected 4. The index
                            // becomes 5, so dots[5]=6 and dots[4]=5. Dots 4, 3, 2 and 1 are all 5,
                            // so dots[1]=4 and dots[0]=2, and the range from -1 down to 0 is
                            // empty. Then dots[6] rises to 3 and dots[7] to 1, giving
                            // [2,4,5,5,5,6,3,1].
                            dots[index] = 6;
                            int before = index - 1;
                            dots[before] = 5;
                            // index > 3 keeps index - 4 in range. When the four dots before the
                            // selection all hold 5, the fourth back becomes 4, the fifth back (if
                            // present) becomes 2, and the run further back is cleared.
                            if (index > 3) {
                                byte beforeValue = dots[before];
                                byte full = (byte) 5;
                                if (beforeValue == full && dots[index - 2] == full && dots[index - 3] == full) {
                                    int fourthBefore = index - 4;
                                    if (dots[fourthBefore] == full) {
                                        dots[fourthBefore] = 4;
                                        int fifthBefore = index - 5;
                                        if (fifthBefore >= 0) {
                                            dots[fifthBefore] = 2;
                                            // Walks back from index - 6 and collects dots until it
                                            // reaches the first one already at 0, then sets every
                                            // collected dot to 0. Dots past that first 0 are left
                                            // alone.
                                            IntProgression range = RangesKt.downTo(index - 6, 0);
                                            ArrayList<Object> list = new ArrayList<>();
                                            Iterator iterator = range.iterator();
                                            while (((IntProgressionIterator) iterator).hasNext()) {
                                                Object element = ((IntIterator) iterator).next();
                                                int dotIndex = ((Number) element).intValue();
                                                if (manager.dots[dotIndex] == 0) {
                                                    break;
                                                }
                                                list.add(element);
                                            }
                                            for (Object element : list) {
                                                int dotIndex = ((Number) element).intValue();
                                                manager.dots[dotIndex] = 0;
                                            }
                                        }
                                    }
                                }
                            }
                            // The dot after the selection is raised to at least 3. Only when that
                            // one was raised is the next one raised to at least 1.
                            int current = manager.selectedIndex;
                            int after = current + 1;
                            byte[] currentDots = manager.dots;
                            if (after < currentDots.length && currentDots[after] < 3) {
                                currentDots[after] = 3;
                                int secondAfter = current + 2;
                                if (secondAfter < currentDots.length && currentDots[secondAfter] < 1) {
                                    currentDots[secondAfter] = 1;
                                }
                            }
                        }
                    }
                }
                // Runs after the values change, so the animation reflects the new state.
                indicator.animateDots();
            } else {
                // Move the selected dot backward and resize the dots around it
                JawabPageIndicator indicator = this.indicator;
                DotManager manager = indicator.dotManager;
                if (manager != null) {
                    int selected = manager.selectedIndex;
                    // At the first dot nothing changes, though animateDots still runs.
                    if (selected != 0) {
                        selected--;
                        manager.selectedIndex = selected;
                        byte[] dots = manager.dots;
                        // With at most five dots the new selected dot becomes 6 and the one after
                        // it becomes 5.
                        if (dots.length <= 5) {
                            dots[selected] = 6;
                            dots[selected + 1] = 5;
                        } else {
                            // Example with 8 dots [1,3,6,5,5,5,5,2] and selected 2. The index
                            // becomes 1, so dots[1]=6 and dots[2]=5. Dots 2 to 5 are all 5, so
                            // dots[5]=4 and dots[6]=2, and dots[7] is cleared to 0. Then dots[0]
                            // rises to 3, giving [3,6,5,5,5,4,2,0].
                            dots[selected] = 6;
                            int after = selected + 1;
                            dots[after] = 5;
                            // selected < length - 4 keeps selected + 4 in range. When the four
                            // dots after the selection all hold 5, the fourth after becomes 4, the
                            // fifth after (if present) becomes 2, and the run beyond is cleared.
                            if (selected < dots.length - 4) {
                                byte afterValue = dots[after];
                                byte full = (byte) 5;
                                if (afterValue == full && dots[selected + 2] == full && dots[selected + 3] == full) {
                                    int fourthAfter = selected + 4;
                                    if (dots[fourthAfter] == full) {
                                        dots[fourthAfter] = 4;
                                        int fifthAfter = selected + 5;
                                        if (fifthAfter < dots.length) {
                                            dots[fifthAfter] = 2;
                                            // Scans forward from selected + 6 to the end and stops
                                            // at the first 0. Each dot collected before that is
                                            // set to 0.
                                            IntProgression range = RangesKt.until(selected + 6, dots.length);
                                            ArrayList<Object> list = new ArrayList<>();
                                            Iterator iterator = range.iterator();
                                            while (((IntProgressionIterator) iterator).hasNext()) {
                                                Object element = ((IntIterator) iterator).next();
                                                int dotIndex = ((Number) element).intValue();
                                                if (manager.dots[dotIndex] == 0) {
                                                    break;
                                                }
                                                list.add(element);
                                            }
                                            for (Object element : list) {
                                                int dotIndex = ((Number) element).intValue();
                                                manager.dots[dotIndex] = 0;
                                            }
                                        }
                                    }
                                }
                            }
                            // The dot before the selection rises to at least 3. Only when that one
                            // was raised does the dot before it rise to at least 1.
                            int current = manager.selectedIndex;
                            int before = current - 1;
                            if (before >= 0) {
                                byte[] currentDots = manager.dots;
                                if (currentDots[before] < 3) {
                                    currentDots[before] = 3;
                                    int secondBefore = current - 2;
                                    if (secondBefore >= 0 && currentDots[secondBefore] < 1) {
                                        currentDots[current - 2] = 1;
                                    }
                                }
                            }
                        }
                    }
                }
                indicator.animateDots();
            }
        }
    }
}
