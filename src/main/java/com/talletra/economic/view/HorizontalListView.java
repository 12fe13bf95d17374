/*
 * Lays out every adapter item side by side in one row, creating all item views at once, and moves
 * the row with the view's own scroll offset. Whenever the adapter reports a change, the data set
 * observer rebuilds all children. onLayout then places the children left to right and records
 * mMaxX, the farthest scroll offset; dragging, flinging and setSelection all clamp to it. A
 * Scroller drives flings: onFling starts it, computeScroll moves the view a step per frame until
 * it finishes, and a new touch down stops it.
 */
package com.talletra.economic.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：适配器的各项从左到右排开，可拖动、惯性滑动，点击一项回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private Scroller mScroller;
    private GestureDetector mGesture;
    /**
     * Largest scroll offset in pixels: content width plus padding, minus the view width, and never
     * negative. It is 0 until the first layout.
     */
    private int mMaxX;

    /**
     * A change and an invalidation both rebuild every child from scratch; the scroll offset
     * survives only as far as onLayout's clamp allows.
     */
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so a touch halts it. Returning true is needed, or the
                // detector sends no later scroll, fling or tap events.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps a scrolling parent from taking the horizontal drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the old x minus the new x, so dragging left raises the offset; e.g.
                // offset 100 plus distance 30 with mMaxX 120 clamps to 120.
                scrollTo(Math.max(0, Math.min(mMaxX, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because moving content left means a larger offset;
                // postInvalidate starts the computeScroll frames.
                mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                postInvalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Turns the tap into content coordinates, since children sit at unscrolled
                // positions; e.g. a tap at 50 with offset 200 tests content x 250.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index is the adapter position, because fillViews adds one
                        // child per position, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        fillViews();
    }

    private void fillViews() {
        // The InLayout variants change the children without a layout pass each time; the single
        // requestLayout after the loop does that once.
        removeAllViewsInLayout();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No convert view is passed, so every rebuild creates each item view anew.
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // An item without layout params takes its own width and the full height.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is left unconstrained so each child measures to its natural width; the tallest
            // child plus vertical padding sets this view's height.
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // E.g. three children 100 px wide, padding 10 on each side and view width 200: x ends at
        // 310, so mMaxX = 310 + 10 - 200 = 120.
        mMaxX = Math.max(0, x + getPaddingRight() - (right - left));
        // Pulls the offset back after the data shrinks, so the row is never left scrolled past its
        // end.
        if (getScrollX() > mMaxX) {
            scrollTo(mMaxX, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    /**
     * Touches still reach the item views; the gesture detector adds dragging, flinging and item clicks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        return mGesture.onTouchEvent(ev) || handled;
    }

    /**
     * Items are never selected; there is no selected view.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls the item at the position to the left edge, as far as the list allows.
     */
    @Override
    public void setSelection(int position) {
        // The position must be a current child. Before the first layout, both getLeft and mMaxX
        // are 0, so this scrolls to 0.
        scrollTo(Math.min(getChildAt(position).getLeft(), mMaxX), 0);
    }
}
