// Stand-in for RecordView's OnBasketAnimationEnd (com.devlomi.record_view, not served by any
// registry): called when the animation after a cancelled recording has ended.
package com.devlomi.record_view;

public interface OnBasketAnimationEnd {

    void onAnimationEnd();
}
