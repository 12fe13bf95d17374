/*
 * Base fragment that keeps its host activity as an AbsUI and forwards preference, event bus,
 * screen size, keyboard and view sizing calls to it. The host is stored in onAttach, so these
 * helpers only work between onAttach and onDetach, and the database helper is made lazily on first
 * use and reused after that.
 */
package com.talletra.economic.ui.fragmnet;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.talletra.economic.data.sqlite.Sqlite;
import com.talletra.economic.ui.AbsUI;
import com.talletra.economic.util.Preference;

import de.greenrobot.event.EventBus;

public class AbsFragment extends Fragment {

    protected AbsUI mUI;
    protected Context mContext;
    private Sqlite mDb;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // The cast throws ClassCastException if the host activity is not an AbsUI.
        mUI = (AbsUI) activity;
        // Subclasses return true from hasEventBus to be registered here. The matching unregister
        // happens in onDetach.
        if (hasEventBus()) {
            getEventBus().register(this);
        }
    }

    /**
     * Must give the same answer at attach and at detach, or registration and unregistration stop
     * being paired.
     */
    public boolean hasEventBus() {
        return false;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 获得偏好存储器
     *
     * @return
     */
    public Preference getPreference() {
        return mUI.getPreference();
    }

    /**
     * 获得事件总线
     *
     * @return
     */
    public EventBus getEventBus() {
        return mUI.getEventBus();
    }

    public Sqlite getDb() {
        if (mDb == null) {
            mDb = Sqlite.newInstance(getActivity());
        }
        return mDb;
    }

    public void setViewWH(View view, int width, int height) {
        mUI.setViewWH(view, width, height);
    }

    public int getScreenWidth() {
        return mUI.getScreenWidth();
    }

    public int getScreenHeight() {
        return mUI.getScreenHeight();
    }

    public int calculatePx(int px, int calculatedWidth) {
        // Multiplies before dividing so integer truncation happens only once, e.g. screen width
        // 1080, px 100 and base 720 give 108000 / 720 = 150.
        return getScreenWidth() * px / calculatedWidth;
    }

    /**
     * 以720px 为基准，获得实际像素
     *
     * @param px 720px下的大小
     * @return 返回实际屏幕像素
     */
    public int calculatePx(int px) {
        return calculatePx(px, 720);
    }

    public boolean hideSoftInput(EditText edit) {
        return mUI.hideSoftInput(edit);
    }

    public boolean showSoftInput(EditText edit) {
        return mUI.showSoftInput(edit);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (hasEventBus()) {
            getEventBus().unregister(this);
        }
    }

}
