/*
 * Tests several of the base library's custom widgets one at a time under Robolectric, each built
 * in code inside the test's activity. Box gives a child a fixed wanted size, and measure applies
 * an exact width with a free height. touch sends one synthetic event, idle advances the main
 * looper clock, and shown places a view 40 px in and lets it lay out. Each test builds a widget,
 * drives it through these helpers and asserts on positions, sizes, colors or counts.
 */
package com.pritedex.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import com.pritedex.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The base library's widgets, measured, laid out and touched on plain input. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A view of a set size that takes an exact size from its parent. */
    static class Box extends View {
        /**
         * These are the wanted sizes; a test may change h between measure passes.
         */
        int w, h;

        Box(Context context, int w, int h) {
            super(context);
            this.w = w;
            this.h = h;
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            // resolveSize keeps the wanted size unless the spec is EXACTLY, where the parent's
            // size wins, or AT_MOST, where the wanted size is capped.
            setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
        }
    }

    private static void measure(View view, int width) {
        // An UNSPECIFIED height lets the view pick its own height, which the tests then read.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0, since the tests use only the action and the
        // position.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void idle(long ms) {
        // Advances the main looper clock by ms and runs whatever falls due, so posted work, delays
        // and animations move forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Put in the activity with a left and top margin of 40 px. */
    private <T extends View> T shown(T view, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.setMargins(40, 40, 0, 0);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, params);
        // setContentView replaces the previous root, so each call shows only this view.
        activity.setContentView(root);
        // 100 ms of idle lets the layout pass run before the caller asserts.
        idle(100);
        return view;
    }

    @Test
    public void keepTopLayoutScrollsItsMissViewUpByItsHeightAtMost() {
        KeepTopLayout layout = new KeepTopLayout(activity);
        layout.addView(new Box(activity, 100, 300), 100, 300);
        layout.addView(new Box(activity, 100, 50), 100, 50);
        layout.addView(new Box(activity, 100, 20), 100, 20);
        shown(layout, 100, 300);
        // The scroll is far out of range. The second child, 50 px tall, ends at top -50, so it
        // moved up by its own height and no further.
        layout.setScrollY(-1000);
        assertEquals(-50, layout.getChildAt(1).getTop());
    }

    @Test
    public void pickerViewDraggedOnAnEmptyInfiniteListReturns() throws InterruptedException {
        // isInfinite is set so the drag runs with the infinite-list setting on an empty list.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.isInfinite, "true").build();
        final PickerView picker = new PickerView(activity, attrs);
        picker.setData(new ArrayList<String>());
        // The touches run on a daemon thread that join waits on for at most 10 s. A drag that
        // never returns then fails the assert instead of stalling the run.
        Thread drag = new Thread(() -> {
            touch(picker, MotionEvent.ACTION_DOWN, 10, 0);
            touch(picker, MotionEvent.ACTION_MOVE, 10, 300);
        });
        drag.setDaemon(true);
        drag.start();
        drag.join(10000);
        assertFalse(drag.isAlive());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void selectorTextViewTakesItsPixelSizesKeepsItsColorAndTakesOneBackgroundId() {
        // At xhdpi the density is 2, so any dp size would double; sizes of 20 and 30 show the px
        // values are taken as given.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "#ff00ff00")
                .addAttribute(R.attr.textSize_n, "20px").addAttribute(R.attr.textSize_p, "30px")
                .addAttribute(R.attr.textColor_p, "#ff0000ff").addAttribute(R.attr.background_n, "#ffffffff").build();
        SelectorTextView view = new SelectorTextView(activity, attrs);
        assertEquals(0xff00ff00, view.getCurrentTextColor());
        assertEquals(20f, view.getTextSize(), 0f);
        // The pressed state switches the view to the _p color and size.
        view.setPressed(true);
        assertEquals(0xff0000ff, view.getCurrentTextColor());
        assertEquals(30f, view.getTextSize(), 0f);

        // Only one id is nonzero. There is no assert, so the test passes as long as the call
        // returns.
        view.setBackGroundSelector(0, R.drawable.shadow_left);
    }

    @Test
    public void slideLayoutLeavesATappedChildOneClick() {
        SlideLayout slide = new SlideLayout(activity);
        View child = new View(activity);
        final int[] clicks = {0};
        child.setOnClickListener(v -> clicks[0]++);
        slide.addView(child, 100, 100);
        activity.setContentView(slide);
        // Lets the first layout run so the child has a screen position.
        idle(0);
        Rect rect = new Rect();
        child.getGlobalVisibleRect(rect);
        View root = activity.getWindow().getDecorView();
        // Events go to the decor view, as a real tap would, so SlideLayout gets them before its
        // child.
        touch(root, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        touch(root, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY());
        // A full second of idle lets any delayed click run before the count is read.
        idle(1000);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void touchLayoutPanelOpensFullyInsideALayoutWithMargins() {
        TouchLayout up = new TouchLayout(activity);
        up.addView(new Box(activity, 200, 100), 200, 100);
        // open() shows the panel from code, and 1 s of idle lets its motion finish.
        shown(up, 200, 200).open();
        idle(1000);
        // Top 100 is the layout's 200 px height minus the child's 100.
        assertEquals(100, up.getChildAt(0).getTop());

        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.jj_style, "toLeft").build();
        TouchLayout left = new TouchLayout(activity, attrs);
        left.addView(new Box(activity, 100, 200), 100, 200);
        shown(left, 200, 200);
        // The touches go straight to the layout, so x and y are in its own coordinates and the 40
        // px margin plays no part.
        touch(left, MotionEvent.ACTION_DOWN, 150, 100);
        // This is a 40 px move to the right.
        touch(left, MotionEvent.ACTION_MOVE, 190, 100);
        touch(left, MotionEvent.ACTION_UP, 190, 100);
        idle(1000);
        // A left edge of 0 means the 100 px child ends at the layout's left side.
        assertEquals(0, left.getChildAt(0).getLeft());
    }

    @Test
    public void marqueeScrollsOnAfterItsListIsSetAgain() {
        List<CharSequence> three = Arrays.<CharSequence>asList("a", "b", "c");
        // The first view gets a one-item list before the three-item list; the second gets the same
        // three-item list twice.
        MarqueeTextView idleFirst = shown(new MarqueeTextView(activity), 100, 30);
        idleFirst.setDataList(Collections.<CharSequence>singletonList("a"));
        idleFirst.setDataList(three);
        // After 3.5 s each view should have moved from position 0 to 1.
        idle(3500);
        assertEquals(1, idleFirst.getCurrentPosition());

        MarqueeTextView running = shown(new MarqueeTextView(activity), 100, 30);
        running.setDataList(three);
        running.setDataList(three);
        idle(3500);
        assertEquals(1, running.getCurrentPosition());
    }

    @Test
    public void myFrameLayoutGrowsWithItsChild() {
        MyFrameLayout frame = new MyFrameLayout(activity);
        Box child = new Box(activity, 100, 20);
        frame.addView(child, 100, FrameLayout.LayoutParams.WRAP_CONTENT);
        measure(frame, 100);
        // The wanted height changes after the first measure, and the second pass has to pick it
        // up.
        child.h = 40;
        measure(frame, 100);
        assertEquals(40, frame.getMeasuredHeight());
    }

    @Test
    public void labelViewGroupFillsRowsOnTheFirstPassAndStepsPastTheTallestLabel() {
        LabelViewGroup oneRow = new LabelViewGroup(activity);
        for (int i = 0; i < 3; i++) oneRow.addView(new Box(activity, 50, 20));
        // Views added in code get no inflation callback, so the test calls onFinishInflate itself.
        oneRow.onFinishInflate();
        measure(oneRow, 300);
        // Three 50 px labels fit within 300 px, so they form one row 20 px tall.
        assertEquals(20, oneRow.getMeasuredHeight());

        LabelViewGroup twoRows = new LabelViewGroup(activity);
        Box tall = new Box(activity, 60, 40), next = new Box(activity, 60, 20);
        twoRows.addView(tall);
        twoRows.addView(next);
        twoRows.onFinishInflate();
        // Two 60 px labels do not fit side by side in 100 px, so next wraps to a second row.
        measure(twoRows, 100);
        twoRows.layout(0, 0, 100, twoRows.getMeasuredHeight());
        // The second row starts at 56, which is below the 40 px label rather than the 20 px one;
        // 76 is that 56 plus next's 20.
        assertEquals(56, next.getTop());
        assertEquals(76, twoRows.getMeasuredHeight());
    }
}
