package com.jalvenex.drs.recipeview.activities.shoppinglist.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose rows the user reorders and removes by touch. Holding a row down picks it up; where
 * the finger lifts, the row is dropped and the DropListener is told (from, to). Sliding a row
 * sideways by more than a third of the list's width removes it through the RemoveListener. The
 * listeners change the adapter; the list only reports what the user did.
 */
public class DragSortListView extends ListView {

	/**
	 * Called when a row picked up at position from is dropped at position to.
	 */
	public interface DropListener {
		void drop(int from, int to);
	}

	/**
	 * Called when the row at position which is slid off the list.
	 */
	public interface RemoveListener {
		void remove(int which);
	}

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int SWIPE = 2;

	private DropListener dropListener;
	private RemoveListener removeListener;

	private final int touchSlop;
	private int mode = NONE;
	private int downPosition = INVALID_POSITION;
	private float downX;
	private float downY;
	private View touchedRow;

	private final Runnable pickUp = new Runnable() {
		@Override
		public void run() {
			if (mode == NONE && downPosition != INVALID_POSITION) {
				mode = DRAG;
				touchedRow = rowAt(downPosition);
				if (touchedRow != null) {
					touchedRow.setAlpha(0.5f);
				}
			}
		}
	};

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startTouch(ev);
		}
		return mode != NONE || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (mode == NONE && downPosition != INVALID_POSITION) {
				if (Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy)) {
					mode = SWIPE;
					touchedRow = rowAt(downPosition);
					cancelListTouch(ev);
				} else if (Math.abs(dy) > touchSlop) {
					// a vertical move before the row is picked up scrolls the list
					removeCallbacks(pickUp);
				}
			}
			if (mode == SWIPE && touchedRow != null) {
				touchedRow.setTranslationX(dx);
			}
			if (mode != NONE) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mode != NONE) {
				cancelListTouch(ev);
				finishTouch(ev);
				return true;
			}
			removeCallbacks(pickUp);
			break;
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(pickUp);
			resetRow();
			mode = NONE;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startTouch(MotionEvent ev) {
		removeCallbacks(pickUp);
		resetRow();
		mode = NONE;
		downX = ev.getX();
		downY = ev.getY();
		downPosition = pointToPosition((int) downX, (int) downY);
		if (downPosition != INVALID_POSITION) {
			postDelayed(pickUp, ViewConfiguration.getLongPressTimeout());
		}
	}

	private void finishTouch(MotionEvent ev) {
		removeCallbacks(pickUp);
		int from = downPosition;
		int finishedMode = mode;
		resetRow();
		mode = NONE;
		downPosition = INVALID_POSITION;
		if (finishedMode == DRAG) {
			int to = dropPosition((int) ev.getX(), (int) ev.getY());
			if (to != from && dropListener != null) {
				dropListener.drop(from, to);
			}
		} else if (finishedMode == SWIPE) {
			if (Math.abs(ev.getX() - downX) > getWidth() / 3f && removeListener != null) {
				removeListener.remove(from);
			}
		}
	}

	/**
	 * The row under the point; above the first row or below the last it is the first or last row.
	 */
	private int dropPosition(int x, int y) {
		int position = pointToPosition(x, y);
		if (position != INVALID_POSITION) {
			return position;
		}
		if (getChildCount() > 0 && y < getChildAt(0).getTop()) {
			return getFirstVisiblePosition();
		}
		return getLastVisiblePosition();
	}

	/**
	 * Ends the list's own handling of this touch (scrolling, presses), which a drag or slide takes over.
	 */
	private void cancelListTouch(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	private View rowAt(int position) {
		return getChildAt(position - getFirstVisiblePosition());
	}

	private void resetRow() {
		if (touchedRow != null) {
			touchedRow.setAlpha(1f);
			touchedRow.setTranslationX(0f);
			touchedRow = null;
		}
	}
}
