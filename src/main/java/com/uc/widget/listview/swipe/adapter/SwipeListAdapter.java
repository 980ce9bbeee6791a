/*
 * Wraps another adapter and passes its count, items, ids, views and observers through unchanged,
 * while handling the touches of the list given to setListView. A down records the row under the
 * finger. Once a move passes the touch slop, that row follows the finger and the list's own
 * handling of the touch is cancelled. On lift the row snaps back, and a long enough drag reports
 * the row's position to the callback. setListView must run before touches arrive, because it sets
 * the slop and installs this object as the list's touch listener.
 */
package com.uc.widget.listview.swipe.adapter;

import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Wraps a list adapter so that a row can be swiped sideways out of its list: a row dragged
 * more than half its width is dismissed (the callback gets its position), a shorter drag
 * springs back.
 */
public final class SwipeListAdapter extends BaseAdapter implements View.OnTouchListener {

	private final ListAdapter adapter;

	private final SwipeDismissCallback callback;

	private ListView listView;

	/**
	 * Pixels a move must pass before it counts as a swipe; it is 0 until setListView runs.
	 */
	private int touchSlop;

	/**
	 * Null when the down landed on no row; every later step of the gesture then returns false at
	 * once.
	 */
	private View downView;

	private int downPosition = ListView.INVALID_POSITION;

	private float downX;

	private boolean swiping;

	public SwipeListAdapter(ListAdapter adapter, SwipeDismissCallback callback) {
		this.adapter = adapter;
		this.callback = callback;
	}

	/** The list whose rows are swiped; the adapter listens to its touches. */
	public void setListView(ListView listView) {
		this.listView = listView;
		touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
		listView.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			// pointToPosition gives an adapter position, but getChildAt takes an index among the
			// visible children. So position 12 with first visible position 10 selects child 2.
			downPosition = listView.pointToPosition((int) event.getX(), (int) event.getY());
			downView = downPosition == ListView.INVALID_POSITION ? null
					: listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
			swiping = false;
			// Returning false lets the list still take the down for taps and scrolling.
			return false;
		case MotionEvent.ACTION_MOVE:
			if (downView == null) {
				return false;
			}
			// dx is measured from the down point, not the last move, so the row's translation
			// always equals the whole drag.
			float dx = event.getX() - downX;
			// With a slop of 16, a drag of 10 stays a normal touch and a drag of -20 starts a
			// swipe; both directions count.
			if (!swiping && Math.abs(dx) > touchSlop) {
				swiping = true;
				// Keeps parent views from taking the gesture away while the row is being dragged.
				listView.requestDisallowInterceptTouchEvent(true);
				// The list stops its own press and scroll handling of this touch.
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				listView.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				downView.setTranslationX(dx);
				return true;
			}
			// Below the slop the move is left to the list, so scrolling and taps work as usual.
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Taps and gestures that never became a swipe only clear the recorded row and pass
			// through.
			if (downView == null || !swiping) {
				downView = null;
				return false;
			}
			float moved = event.getX() - downX;
			// The row always returns to its place, whether or not it is dismissed.
			downView.setTranslationX(0);
			// A cancel never dismisses. With a row 600 pixels wide, a lift after 301 pixels in
			// either direction dismisses, and one after 300 does not.
			if (event.getActionMasked() == MotionEvent.ACTION_UP
					&& Math.abs(moved) > downView.getWidth() / 2f) {
				callback.onDismiss(downPosition);
			}
			downView = null;
			swiping = false;
			return true;
		default:
			return false;
		}
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return adapter.getView(position, convertView, parent);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers are registered on the wrapped adapter, so that adapter's change notices reach
		// the list directly.
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}
}
