// Stand-in for RecordView (com.devlomi.record_view, not served by any registry): the bar shown while
// the record button is held. It runs a timer and reports start, finish (with the held time), a hold
// shorter than a second, or a cancel when the button is slid left past the cancel bounds; a cancel
// fades the bar and then reports the end of that animation. Recording itself is the listener's job.
package com.devlomi.record_view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RecordView extends LinearLayout {

    private final Chronometer timer;
    private OnRecordListener recordListener;
    private OnBasketAnimationEnd basketAnimationEnd;
    private float cancelBounds = 8f;
    private int startSound;
    private int finishSound;
    private int errorSound;
    private long startTime;
    private float downX;
    private boolean cancelled;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        timer = new Chronometer(context);
        addView(timer);
        TextView slideHint = new TextView(context);
        slideHint.setText("\u2039 Slide to cancel");
        slideHint.setGravity(Gravity.CENTER);
        addView(slideHint, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setOnRecordListener(OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setOnBasketAnimationEndListener(OnBasketAnimationEnd basketAnimationEnd) {
        this.basketAnimationEnd = basketAnimationEnd;
    }

    /** Distance in dp, short of half this bar's width, that the button must be slid left to cancel. */
    public void setCancelBounds(float cancelBounds) {
        this.cancelBounds = cancelBounds;
    }

    /** Raw sound resources played on start, finish and cancel or too-short holds; 0 plays none. */
    public void setCustomSounds(int startSound, int finishSound, int errorSound) {
        this.startSound = startSound;
        this.finishSound = finishSound;
        this.errorSound = errorSound;
    }

    void onActionDown(RecordButton button, MotionEvent event) {
        cancelled = false;
        downX = event.getRawX();
        startTime = SystemClock.elapsedRealtime();
        timer.setBase(startTime);
        timer.start();
        playSound(startSound);
        if (recordListener != null) recordListener.onStart();
    }

    void onActionMove(RecordButton button, MotionEvent event) {
        if (cancelled) return;
        float slid = Math.max(0f, downX - event.getRawX());
        button.setTranslationX(-slid);
        float bounds = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cancelBounds,
                getResources().getDisplayMetrics());
        if (slid >= Math.max(bounds, getWidth() / 2f - bounds)) {
            cancelled = true;
            stop(button);
            playSound(errorSound);
            if (recordListener != null) recordListener.onCancel();
            animate().alpha(0f).setDuration(300).withEndAction(() -> {
                setAlpha(1f);
                if (basketAnimationEnd != null) basketAnimationEnd.onAnimationEnd();
            });
        }
    }

    void onActionUp(RecordButton button) {
        if (cancelled) return;
        long recordTime = SystemClock.elapsedRealtime() - startTime;
        stop(button);
        if (recordTime < 1000) {
            playSound(errorSound);
            if (recordListener != null) recordListener.onLessThanSecond();
        } else {
            playSound(finishSound);
            if (recordListener != null) recordListener.onFinish(recordTime);
        }
    }

    private void stop(RecordButton button) {
        timer.stop();
        button.setTranslationX(0f);
    }

    private void playSound(int sound) {
        if (sound == 0) return;
        MediaPlayer player = MediaPlayer.create(getContext(), sound);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
