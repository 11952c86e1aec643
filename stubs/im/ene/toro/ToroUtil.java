// Stand-in for Toro's ToroUtil (im.ene.toro, not served by any registry): the share of a player's
// view that is on screen, from the platform's visible-rect measurement.
package im.ene.toro;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

public final class ToroUtil {

    private ToroUtil() {
    }

    /** Visible area of the player's view over its whole drawing area, from 0 to 1. */
    public static float visibleAreaOffset(ToroPlayer player, ViewParent container) {
        View view = player.getPlayerView();
        Rect drawing = new Rect();
        view.getDrawingRect(drawing);
        int area = drawing.width() * drawing.height();
        Rect visible = new Rect();
        if (area <= 0 || !view.getGlobalVisibleRect(visible, new Point())) {
            return 0f;
        }
        return visible.width() * visible.height() / (float) area;
    }
}
