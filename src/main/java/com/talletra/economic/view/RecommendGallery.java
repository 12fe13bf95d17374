/*
 * Gallery placed inside a ViewPager that keeps horizontal swipes for itself. Each touch dispatched
 * to it asks the pager given to setPager not to intercept, and only an ACTION_UP in onTouchEvent
 * lifts that request. Each fling becomes a single D-pad step. The pager must be set before the
 * first touch, because every touch method calls it.
 */
package com.talletra.economic.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Gallery;

/**
 * gallery滑动解决冲突
 */
@SuppressLint("ClickableViewAccessibility")
public class RecommendGallery extends Gallery {

    /**
     * x轴滑动偏移量
     */
    private int deltaX = 0;
    /**
     * 记录 x 坐标
     */
    private float mLastMotionX;
    /**
     * 记录 y 坐标
     */
    private float mLastMotionY;
    /**
     * 判断滑动的阀值
     */
    private int mTouchSlop;

    private ViewPager mPager;

    public RecommendGallery(Context context) {
        super(context);
        init();
    }

    public RecommendGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewPager getPager() {
        return mPager;
    }

    public void setPager(ViewPager mPager) {
        this.mPager = mPager;
    }

    private void init() {
        ViewConfiguration configuration = ViewConfiguration.get(super.getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * True when the finger moved right (e2 to the right of e1), which maps to the previous item.
     */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {


        int keyCode;
        if (isScrollingLeft(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        // Replaces Gallery's momentum fling with one D-pad key press, so a fling moves the
        // selection by one item.
        onKeyDown(keyCode, null);
        return true;
    }

    public void destroy() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.e("dispatchTouchEvent", "dispatchTouchEvent");
        // Requested on every event before Gallery handles it, so the pager cannot take over a
        // horizontal drag partway through.
        mPager.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 总是拦截事件，只记录按下的位置并在日志中标明是否为 x 轴方向的移动
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e("onInterceptTouchEvent", "onInterceptTouchEvent");

        mPager.requestDisallowInterceptTouchEvent(true);

        int action = ev.getAction();
        float x = ev.getX();
        Log.e("x", x+"");
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录手指按下的位置
                mLastMotionX = x;
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动时的偏移量， 当偏移量小于一个阀值时我们任务是点击事件， 不进行处理
                deltaX = (int) (mLastMotionX - x);
                int deltaY = (int) (mLastMotionY - y);

                // x轴移动超过阀值且 y 轴偏移小于 x 轴偏移
                if (Math.abs(deltaX) > mTouchSlop && Math.abs(deltaY / deltaX) < 1) {
                    Log.e("xMoved","xMoved id true");
                    break;
                }
                // 否则继续执行 default
            default:
                Log.e("xMoved","xMoved id false");
                break;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("onTouchEvent","onTouchEvent");
        // The pager may intercept again once the finger lifts; any other action keeps the request
        // in place.
        if(MotionEvent.ACTION_UP == event.getAction()){
            mPager.requestDisallowInterceptTouchEvent(false);
        }else {
            mPager.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
