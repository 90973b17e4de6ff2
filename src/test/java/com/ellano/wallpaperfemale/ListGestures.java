package com.ellano.wallpaperfemale;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** Finger drags on lists and pages (scroll to the end, back to the top, pull-to-refresh). */
public final class ListGestures {
    private ListGestures() {
    }

    /**
     * Drags the view by dy px (negative: up) in 100 px steps, holds still and lets go, then draws
     * a second of frames (view animations such as the refresh spinner's run only while drawn).
     */
    public static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // One move per 100 px: dy = -450 gives 4 moves, each at i * -450 / 4 (-112, -225, -337,
        // -450). Below 100 px there are no moves.
        int steps = Math.abs(dy) / 100;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + i * dy / steps, 0));
        // A 500 ms still hold at the end leaves no speed at release, so the list does not fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 100 + 500, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 100 + 600, MotionEvent.ACTION_UP, x, y + dy, 0));
        View root = view.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 20 frames of 50 ms make one second.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            // Drawing time set to now, so animations advance on each draw.
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(canvas);
        }
    }
}
