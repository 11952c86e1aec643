// Stand-in for the page indicator the layouts name in pageindicator's package (com.chahinem.pageindicator,
// not served by any registry): a row of dots drawn on a canvas, sized by its DotManager, that follows
// a ViewPager2 one page step at a time.
package com.chahinem.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class JawabPageIndicator extends View {

    private static final float[] SIZE_OF_STEP = {0f, 0.3f, 0.45f, 0.6f, 0.75f, 1f, 1f};
    private static final int MAX_SHOWN = 9;

    public DotManager dotManager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float dotSpacing;
    private final int selectedColor = 0xFF424242;
    private final int defaultColor = 0xFFBDBDBD;

    public JawabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        dotSpacing = 4 * density;
    }

    /** Shows one dot per page of the pager's adapter and moves the selection as pages change. */
    public void attachTo(ViewPager2 viewPager) {
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        dotManager = new DotManager(adapter != null ? adapter.getItemCount() : 0);
        for (int i = 0; i < viewPager.getCurrentItem(); i++) dotManager.goToNext();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            private int previous = viewPager.getCurrentItem();

            @Override
            public void onPageSelected(int position) {
                if (position == previous) return;
                if (position > previous) dotManager.goToNext(); else dotManager.goToPrevious();
                previous = position;
                animateDots();
            }
        });
        requestLayout();
        invalidate();
    }

    /** Redraws after the DotManager's sizes changed. */
    public void animateDots() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = dotManager != null ? Math.min(dotManager.dots.length, MAX_SHOWN) : 0;
        int width = (int) Math.ceil(count * (dotSize + dotSpacing)) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotSize + dotSpacing) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotManager == null) return;
        byte[] dots = dotManager.dots;
        int shown = 0;
        for (byte dot : dots) if (dot > 0) shown++;
        float step = dotSize + dotSpacing;
        float x = (getWidth() - shown * step) / 2f + step / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < dots.length; i++) {
            if (dots[i] <= 0) continue;
            paint.setColor(i == dotManager.selectedIndex ? selectedColor : defaultColor);
            canvas.drawCircle(x, y, dotSize * SIZE_OF_STEP[Math.min(dots[i], 6)] / 2f, paint);
            x += step;
        }
    }
}
