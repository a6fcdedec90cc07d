/*
 * Drives the shopping list screen the way a user reaches it. The test clicks the start screen's
 * shopping list button, takes the intent the start screen launched, and builds
 * ShoppingListActivity from that intent. It then feeds raw touch events to the list and checks the
 * adapter's order after each gesture. A long press and drag moves a row, and a quick swipe across
 * a row removes it. The touch helper drains the main looper after every event, so each assertion
 * sees the list after all posted work for that gesture has run.
 */
package com.jalvenex.drs.recipeview.activities.shoppinglist;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.jalvenex.drs.DrsStartScreenActivity;
import com.jalvenex.drs.recipeview.activities.shoppinglist.drag.DragSortListView;
import com.jalvenex.drsapplib.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shopping list opened from the start screen: its items shown, dragged and slid away.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListScreenTest {
    /** The start screen installs the app's crash handler for the whole JVM: put back what was there. */
    private final Thread.UncaughtExceptionHandler handlerBefore = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Runs after every test, including failed ones, so later tests in the same JVM never inherit
     * the start screen's handler.
     */
    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
    }

    @Test
    public void showsItemsDragReordersAndSlideRemoves() {
        DrsStartScreenActivity start = Robolectric.buildActivity(DrsStartScreenActivity.class).setup().get();
        start.findViewById(R.id.btn_shoppinglist).performClick();
        Intent opened = shadowOf(start).getNextStartedActivity();
        ShoppingListActivity screen = Robolectric.buildActivity(ShoppingListActivity.class, opened).setup().get();
        // Runs tasks posted to the main looper during setup, so the list holds its items before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        DragSortListView items = screen.findViewById(android.R.id.list);
        assertEquals(asList("Eggs", "Milk", "Beans"), shown(items));

        // Presses the first row at its horizontal centre, then advances the paused clock 50 ms
        // past the long-press timeout so the press counts as a long press and a drag starts.
        View first = items.getChildAt(0);
        float x = first.getWidth() / 2f;
        touch(items, MotionEvent.ACTION_DOWN, x, middle(first));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        // Row positions come from the laid-out child views, so the drop target is the vertical
        // centre of the third visible row.
        touch(items, MotionEvent.ACTION_MOVE, x, middle(items.getChildAt(2)));
        touch(items, MotionEvent.ACTION_UP, x, middle(items.getChildAt(2)));
        // Eggs, dropped on the last row, moves to the end and the other two move up.
        assertEquals(asList("Milk", "Beans", "Eggs"), shown(items));

        // After the reorder the second row is Beans; the swipe starts with no long-press wait, so
        // it is read as a slide, not a drag.
        View second = items.getChildAt(1);
        touch(items, MotionEvent.ACTION_DOWN, 10, middle(second));
        // Moves from 10 px to width minus 10 px, nearly the full row width.
        touch(items, MotionEvent.ACTION_MOVE, items.getWidth() - 10, middle(second));
        touch(items, MotionEvent.ACTION_UP, items.getWidth() - 10, middle(second));
        assertEquals(asList("Milk", "Eggs"), shown(items));
    }

    /**
     * getTop is relative to the list, so this is a y in the list's own coordinates; for example, a
     * row with top 100 and height 48 gives 124.
     */
    private static float middle(View row) {
        return row.getTop() + row.getHeight() / 2f;
    }

    private static void touch(ListView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0, so each call is a separate
        // event stamped at the current clock.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        // Returns the event to the MotionEvent pool after the list has handled it.
        event.recycle();
        // Drains the work the gesture posted before the next event or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the adapter rather than the child views, so the result is the data order and includes
     * rows not on screen.
     */
    private static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }
}
