package scratchab;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.jalvenex.drs.recipeview.activities.shoppinglist.drag.DragSortListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AbDragScratchTest {
    @Test
    public void dragAndSwipe() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final DragSortListView list = new DragSortListView(a);
        final ArrayAdapter<String> ad = new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList("A","B","C","D")));
        list.setAdapter(ad);
        list.setDropListener(new DragSortListView.DropListener(){ public void drop(int f, int t){ String s = ad.getItem(f); ad.remove(s); ad.insert(s, t);} });
        list.setRemoveListener(new DragSortListView.RemoveListener(){ public void remove(int w){ ad.remove(ad.getItem(w)); } });
        a.setContentView(list);
        ShadowLooper.idleMainLooper();
        View r0 = list.getChildAt(0), r2 = list.getChildAt(2);
        System.out.println("children " + list.getChildCount() + " h0=" + r0.getHeight() + " top2=" + r2.getTop());
        float y0 = r0.getTop() + r0.getHeight()/2f, y2 = r2.getTop() + r2.getHeight()/2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t+1000, MotionEvent.ACTION_MOVE, 50, y2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t+1100, MotionEvent.ACTION_UP, 50, y2, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("[B, C, A, D]", items(ad));
        // swipe row 1 (C) away
        View r1 = list.getChildAt(1);
        float y1 = r1.getTop() + r1.getHeight()/2f;
        t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t+50, MotionEvent.ACTION_MOVE, 100, y1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t+100, MotionEvent.ACTION_MOVE, list.getWidth() - 10, y1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t+150, MotionEvent.ACTION_UP, list.getWidth() - 10, y1, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("[B, A, D]", items(ad));
        // a plain tap changes nothing
        t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t+50, MotionEvent.ACTION_UP, 20, y1, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("[B, A, D]", items(ad));
    }
    static String items(ArrayAdapter<String> ad) { ArrayList<String> l = new ArrayList<>(); for (int i=0;i<ad.getCount();i++) l.add(ad.getItem(i)); return l.toString(); }
}
