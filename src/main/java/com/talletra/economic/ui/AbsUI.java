/*
 * Base activity that the app's screens extend. On create it pushes itself onto the shared
 * MyActivityManager stack and, if the subclass opts in, registers with the default EventBus;
 * onDestroy undoes both. Preference and Sqlite instances are created on first use and then cached.
 * The signed-in user is the JSON string stored under "key:user": isSign checks that it is
 * non-empty, getUser_2 parses it into a User, and signOrJump sends the user to SignInUI when it is
 * missing. It also offers helpers for status bar styling, sizing against a 1080-wide design, the
 * soft keyboard and a reused toast.
 */
package com.talletra.economic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.talletra.economic.MyActivityManager;
import com.talletra.economic.data.User;
import com.talletra.economic.data.sqlite.Sqlite;
import com.talletra.economic.util.Log;
import com.talletra.economic.util.Preference;
import com.talletra.economic.util.StatusBarUtil;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

public class AbsUI extends FragmentActivity {

    private Sqlite mDb;

    private boolean isScreenShow;

    private Preference mPreference;

    private EventBus mEventBus;

    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses opt in by overriding hasEventBus to return true, and the same check in
        // onDestroy keeps register and unregister paired.
        if (hasEventBus()) {
            EventBus.getDefault().register(this);
        }
        MyActivityManager mam = MyActivityManager.getInstance();
         mam.pushOneActivity(this);


    }

    @Override
    public void  setContentView(View view){

        // Status bar styling runs before the content is set unless isSrceenShow(true) was called
        // first, so that call has to come before setContentView to take effect.
        if(!isScreenShow){
            StatusBarUtil.initStyle(AbsUI.this);
        }
        super.setContentView(view);
    }

    @Override
    public  void setContentView(int layoutResID){

        if(!isScreenShow){
            StatusBarUtil.initStyle(AbsUI.this);
        }
        super.setContentView(layoutResID);
    }
    /**
     * Sets the flag that both setContentView overloads read; it has no effect on content that is
     * already set.
     */
    public  void isSrceenShow(boolean isVisible){
          isScreenShow=isVisible;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(hasEventBus()){
            EventBus.getDefault().unregister(this);
        }

        MyActivityManager manager = MyActivityManager.getInstance();
        manager.popOneActivity(this);
    }

    /**
     * This returns false, so an activity is registered with EventBus only when its subclass
     * overrides this method.
     */
    public boolean hasEventBus(){
        return false;
    }

    public EventBus getEventBus() {
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
        }
        return mEventBus;
    }

    public Preference getPreference(){
        if(mPreference==null){
            mPreference = Preference.newInstance(this);
        }
        return mPreference;
    }
    public Sqlite getDb() {
        if (mDb == null) {
            mDb = Sqlite.newInstance(AbsUI.this);
        }
        return mDb;
    }

    /**
     * Converts dp to px and rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 27.5 +
     * 0.5, which becomes 28.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

	public int getScreenWidth() {
		if (mPreference == null) {
			mPreference = Preference.newInstance(this);
		} 
		return mPreference.getScreenWidth();
		
	}
	public int getScreenHeight(){
		if (mPreference == null) {
			mPreference = Preference.newInstance(this);
		}
		return mPreference.getScreenHeight();
	}
	/**
	 * Scales a size from a 1080-wide design by truncating integer math, e.g. 30 on a 720px-wide
	 * screen gives 720 * 30 / 1080 = 20.
	 */
	public int adapterSize(float size){
		return (int) (getScreenWidth() * size / 1080);
	}
	// Scales sizes given for a 1080x1920 design to the actual screen; -1 leaves that dimension unchanged.
	public void setViewWH(View view,int width,int height) {

		ViewGroup.LayoutParams vp = view.getLayoutParams();
		if (vp == null) {
			vp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (width != -1) {
			// The multiplication runs before the division, so precision is kept, e.g. width 540 on
			// a 720px screen gives 720 * 540 / 1080 = 360.
			vp.width = getScreenWidth() * width / 1080;
		}
		if (height != -1) {
			vp.height = getScreenHeight() * height / 1920;
		}
		Log.e("1080 param:"+width+"_"+height+"   "+getScreenWidth()+" result:"+vp.width+"_"+vp.height);
		view.setLayoutParams(vp);
	}
    public boolean hideSoftInput(EditText editText){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                 return imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
    public boolean showSoftInput(EditText editText) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.showSoftInput(editText, 0);
    }
    public void makeToast(CharSequence msg) {
        makeToast(msg, Toast.LENGTH_SHORT);
    }

    public void makeToast(CharSequence msg, int duration) {
        // One Toast is kept and only its text is replaced, so rapid calls update a single toast
        // instead of queuing several, and the duration applies only when the toast is first
        // created.
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, duration);
        } else {
            mToast.setText(msg);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public void makeToast(int resId){
        makeToast(resId,Toast.LENGTH_SHORT);
    }
    /**
     * The resource-id overload builds a new Toast every time, bypasses the cached one and is not
     * centered.
     */
    public void makeToast(int resId, int duration) {
        Toast.makeText(this, resId, duration).show();
    }
    public void signOrJump(Class cls, Bundle bundle) {
        Intent intent = new Intent();
        // With no stored user the intent goes to SignInUI instead of cls, and the bundle is not
        // attached.
        if (!isSign()) {
            intent.setClass(AbsUI.this, SignInUI.class);
        } else {
            intent.setClass(AbsUI.this, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
        }
        startActivity(intent);
    }

    public boolean isSign(){
        // Signed-in means only that the stored user string is non-empty; its content is not parsed
        // here.
        return !TextUtils.isEmpty(getPreference().getString("key:user"));
    }
    public User getUser_2(){
        User user=null;
        // Parse failures are printed and leave user null, so callers have to handle a null result.
        try{
            user= new Gson().fromJson(getPreference().getString("key:user"),User.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return user;
    }
    public String getUserId_2(){
        // Returns an empty string when no user can be parsed.
        return getUser_2()==null ?"" : getUser_2().uid;
    }
    public String getUserTel(){
        return getUser_2()==null?"":getUser_2().tel;
    }
}
