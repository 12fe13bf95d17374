/*
 * Base activity that places a custom action bar above each screen's layout. onCreate builds a
 * vertical container holding the inflated action_bar view and looks up its back, user, title and
 * more widgets. setContentView then appends the screen layout below the bar and installs the
 * container as the real content, so super.onCreate must run before setContentView. The setBack,
 * setMore and setMoreText overloads either show a widget with a click listener or hide it and drop
 * the listener. Clicks reach onBack, which finishes the activity, and onMore, which does nothing
 * unless overridden.
 */
package com.talletra.economic.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AbsActionUI extends AbsUI{

    private LinearLayout mContainer;
    private View mBackFrame;
    private ImageView mBack,mMore;
    private RoundedImageView mUser;
    private TextView mTitle,mMoreText;
    private View mActionView;

    //代替原有布局
    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the layout's root params are dropped and replaced by the
        // MATCH_PARENT params on the next line.
        View rootView=getLayoutInflater().inflate(layoutResID, null);
        mContainer.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContainer.setBackgroundResource(R.drawable.background);
        mContainer.setClipToPadding(true);
        // Makes the container apply padding for system windows, so its content is not laid under
        // them.
        mContainer.setFitsSystemWindows(true);
        // The container, not the screen layout, becomes the window content; mContainer is null
        // until onCreate runs.
        super.setContentView(mContainer);
    }
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Built here so that setContentView, called later by subclasses, has a container to add
        // to.
        mContainer = new LinearLayout(this);
        mContainer.setOrientation(LinearLayout.VERTICAL);//设置布局类型为垂直布局
        mActionView=getLayoutInflater().inflate(R.layout.action_bar, null);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBackFrame= mActionView.findViewById(R.id.action_bar_back_frame);
        mUser= (RoundedImageView) mActionView.findViewById(R.id.action_bar_user);
        mBack = (ImageView) mActionView.findViewById(R.id.action_bar_back);

        // The back button starts visible with the back drawable; a subclass hides it with
        // setBack(0).
        setBack(R.drawable.back);
        mTitle = (TextView) mActionView.findViewById(R.id.action_bar_title);
        mMore= (ImageView) mActionView.findViewById(R.id.action_bar_more);
        mMoreText= (TextView) mActionView.findViewById(R.id.action_bar_more_text);
        // Added first, so the bar sits at the top and every layout added by setContentView appears
        // below it.
        mContainer.addView(mActionView, llp);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setTitle(int title) {
        setTitle(getString(title));
    }
    /**
     * Resource id 0 means no icon and hides the back frame.
     */
    public void setBack(int back){
        if(back!=0)
            setBack(getResources().getDrawable(back));
        else{
            setBack(null);
        }
    }

    /**
     * Shows the avatar only when getUser_2 returns a user. A head value starting with http is
     * loaded as it is, and any other is prefixed with a fixed base URL. With no user nothing is
     * changed, so the avatar keeps its layout visibility.
     */
    public void setUser() {
        if (getUser_2() != null) {
            mUser.setVisibility(View.VISIBLE);
            if(getUser_2().head.startsWith("http")){
                ImageLoader.getInstance().displayImage(getUser_2().head, mUser, DisplayImageOptionSetting.options);
            }else{
                ImageLoader.getInstance().displayImage("http://media.example:8090" + getUser_2().head, mUser, DisplayImageOptionSetting.options);

            }
        }
    }

    /**
     * The listener goes on the whole back frame, not only the image, so the full frame area
     * triggers onBack; null hides the frame and removes the listener.
     */
    public void setBack(Drawable backDrawable){
        if(backDrawable!=null) {
            mBackFrame.setVisibility(View.VISIBLE);
            mBack.setImageDrawable(backDrawable);
            mBackFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBack();
                }
            });
        }
        else{
            mBackFrame.setVisibility(View.GONE);
            mBackFrame.setOnClickListener(null);
        }
    }

    /**
     * Resource id 0 hides the more icon.
     */
    public void setMore(int more){
        if(more!=0)
            setMore(getResources().getDrawable(more));
        else{
            setMore((Drawable)null);
        }
    }

    public void setMore(Drawable moreDrawable) {
        if (moreDrawable != null) {
            mMore.setVisibility(View.VISIBLE);
            mMore.setImageDrawable(moreDrawable);
            mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMore();
                }
            });
        } else {
            mMore.setVisibility(View.GONE);
            mMore.setOnClickListener(null);
        }
    }

    public void setMoreText(int resId){
        if(resId!=0)
            setMoreText(getString(resId));
        else{
            setMoreText((String)null);
        }
    }

    /**
     * Null or empty text hides the label; the text label and the icon both call onMore, so one
     * override handles either.
     */
    public void setMoreText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mMoreText.setVisibility(View.VISIBLE);
            mMoreText.setText(text);
            mMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMore();
                }
            });
        } else {
            mMoreText.setVisibility(View.GONE);
            mMoreText.setOnClickListener(null);
        }
    }

    /**
     * Takes a View visibility constant and applies it to the whole action bar.
     */
    public void setActionViewVisibility(int visibility){
        mActionView.setVisibility(visibility);
    }

    public void setMoreTextColor(int color){
        mMoreText.setTextColor(color);
    }

    /**
     * Default back action closes the activity; subclasses may override it to do something else
     * first.
     */
    public void onBack(){
        finish();
    }

    public ImageView getBack() {
        return mBack;
    }

    /**
     * Empty by default, so the more icon or text does nothing unless a subclass overrides this.
     */
    public void onMore(){}
}
