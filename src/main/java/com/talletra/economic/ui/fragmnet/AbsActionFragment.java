/*
 * Builds a vertical container with an inflated action bar on top and lets subclasses add their own
 * layout below it through setContentView. The container is made in onCreate, not onCreateView, so
 * subclasses can call setContentView and the bar setters from their own onCreate once
 * super.onCreate returns. The back icon, the more icon and the more text each switch between
 * visible with a click handler and gone without one, and their clicks go to the overridable onBack
 * or onMore. It also reads the stored user from the preference store as JSON and shows an avatar
 * in the bar.
 */
package com.talletra.economic.ui.fragmnet;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.data.User;
import com.talletra.economic.ui.MainUI;
import com.google.gson.Gson;
import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 带ActionBar的AbsFragment
 */
public class AbsActionFragment extends AbsFragment {

    private RoundedImageView mUser;
    private ImageView mBack;
    private View mActionView;
    private View mBackFrame;
    private TextView mTitle;
    private LinearLayout mContainer;
    private ImageView mMore;
    private TextView mMoreText;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returns the container built in onCreate, so the view tree already exists when the
        // framework asks for it.
        return mContainer;
    }

    public View getContainer() {
        return mContainer;
    }

    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the layout's own root params are dropped and the
        // MATCH_PARENT params below apply instead.
        View root = getLayoutInflater(null).inflate(layoutResID, null);
        mContainer.addView(root,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContainer.setBackgroundResource(R.drawable.background);
    }

    public void setActionViewGone() {
        mActionView.setVisibility(View.GONE);
    }

    /**
     * 初始化带ActionBar的根布局
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContainer = new LinearLayout(mContext);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        // The setters below use these views, so setContentView, setTitle and the others must not
        // be called before this method has run.
        mActionView = getLayoutInflater(null).inflate(R.layout.action_bar, null);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBackFrame = mActionView.findViewById(R.id.action_bar_back_frame);
        mUser = (RoundedImageView) mActionView.findViewById(R.id.action_bar_user);
        mBack = (ImageView) mActionView.findViewById(R.id.action_bar_back);
        // The bar starts with the default back icon; setBack(0) removes it.
        setBack(R.drawable.back);
        mTitle = (TextView) mActionView.findViewById(R.id.action_bar_title);
        mMore = (ImageView) mActionView.findViewById(R.id.action_bar_more);
        mMoreText = (TextView) mActionView.findViewById(R.id.action_bar_more_text);
        // Added first, so any layout passed to setContentView later sits under the action bar.
        mContainer.addView(mActionView, llp);
    }

    public void setTitle(String txt) {
        mTitle.setText(txt);
    }

    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    public void setBack(int resId) {
        // Zero means no icon: the null drawable hides the back frame.
        if (resId != 0) {
            setBack(getResources().getDrawable(resId));
        } else {
            setBack(null);
        }
    }


    public void setUser() {

        // When getUser_2 returns null the avatar keeps its current visibility and only gets the
        // placeholder image.
        if (mUI.getUser_2() != null) {

            mUser.setVisibility(View.VISIBLE);

            mUser.setImageResource(R.drawable.video_bg);
            // 设置用户头像，相对路径需补全服务器地址
            if (mUI.getUser_2().head.startsWith("http")) {
                ImageLoader.getInstance().displayImage(mUI.getUser_2().head, mUser,
                        DisplayImageOptionSetting.options);
            } else {
                // Relative paths get the fixed server address put in front, e.g. a head of
                // "/a.png" becomes that address followed by "/a.png".
                ImageLoader.getInstance().displayImage("http://gbapp.example:8090" + mUI.getUser_2().head, mUser,
                        DisplayImageOptionSetting.options);
            }

        } else {
            mUser.setImageResource(R.drawable.video_bg);
        }

    }

    public void setBack(Drawable drawable) {
        if (drawable != null) {
            mBackFrame.setVisibility(View.VISIBLE);
            mBack.setImageDrawable(drawable);
            // A new listener is attached on each call, and the click goes to onBack so subclasses
            // can override the back action.
            mBackFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
        } else {
            mBackFrame.setVisibility(View.GONE);
            mBackFrame.setOnClickListener(null);
        }
    }

    public void setMore(int resId) {
        if (resId != 0) {
            setMore(getResources().getDrawable(resId));
        } else {
            setMore((Drawable) null);
        }
    }

    public void setMore(Drawable drawable) {
        if (drawable != null) {
            mMore.setVisibility(View.VISIBLE);
            mMore.setImageDrawable(drawable);
            // The icon and the text form of the more button both call onMore, so one override
            // handles either.
            mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMore();
                }
            });
        } else {
            mMore.setVisibility(View.GONE);
            mMore.setOnClickListener(null);
        }
    }

    public void setMoreText(int resId) {
        if (resId != 0) {
            setMoreText(getString(resId));
        } else {
            setMoreText(null);
        }
    }

    public void setMoreText(String txt) {
        // TextUtils.isEmpty treats null and the empty string alike, so both hide the text button
        // and clear its listener.
        if (!TextUtils.isEmpty(txt)) {
            mMoreText.setVisibility(View.VISIBLE);
            mMoreText.setText(txt);
            mMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMore();
                }
            });
        } else {
            mMoreText.setVisibility(View.GONE);
            mMoreText.setOnClickListener(null);
        }
    }

    public void setActionViewVisibility(int visible) {
        mActionView.setVisibility(visible);
    }

    public View getActionView() {
        return mActionView;
    }

    /**
     * 设置文字颜色
     *
     * @param color
     */
    public void setMoreTextColor(int color) {
        mMoreText.setTextColor(color);
    }

    /**
     * By default only a MainUI host navigates back; with any other host a back click does nothing
     * unless a subclass overrides this.
     */
    public void onBack() {
        if (mUI instanceof MainUI) {
            ((MainUI) mUI).back();
        }
    }

    /**
     * Empty hook for the more icon and more text; subclasses override it.
     */
    public void onMore() {

    }

    /**
     * 函数名:getUser
     * 功能描述:从本地偏好存储中取出保存的User
     * 参数列表:无
     * 返回值类型:User，解析失败时返回null
     */
    public User getUser() {
        User user = null;
        try {
            // Parsed fresh from the stored JSON on every call with nothing cached, so a new value
            // written to the preference store is seen at once.
            user = new Gson().fromJson(getPreference().getString("key:user"), User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    public String getUserId() {
        // Returns the empty string rather than null when no user can be read.
        return getUser() == null ? "" : getUser().uid;
    }


    public String getUserTel() {
        return getUser() == null ? "" : getUser().tel;
    }



    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10.3dp
        // at density 2.0 gives 20.6 + 0.5 = 21.1, cast to 21.
        return (int) (dpValue * scale + 0.5f);
    }

}
