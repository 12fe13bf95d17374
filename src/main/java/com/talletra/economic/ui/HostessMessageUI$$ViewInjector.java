/*
 * Binds the nine view fields of HostessMessageUI to the views found by id in source, and sends
 * clicks on the chat switch and chat add buttons to the target's click method. inject must run
 * after the layout is in place, because findRequiredView looks each id up in source. reset nulls
 * the same nine fields so the activity stops holding its views.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class HostessMessageUI$$ViewInjector {
    /**
     * Each lookup passes a description naming the field, and for two ids the click method as well.
     * ButterKnife puts that description in its error when the view is missing. The cast that
     * follows must match the view type in the layout, or a ClassCastException is thrown.
     */
    public static void inject(final ButterKnife.Finder finder, final com.talletra.economic.ui.HostessMessageUI target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hostess_img, "field 'mHostessImg'");
        target.mHostessImg = (com.makeramen.RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.hostess_name, "field 'mHostessName'");
        target.mHostessName = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.hostess_other, "field 'mHostessOther'");
        target.mHostessOther = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.hostess_message, "field 'mHostessMessages'");
        target.mHostessMessages = (android.widget.ListView) view;
        view = finder.findRequiredView(source, R.id.hostess_head_frame, "field 'mHostessHeadFrame'");
        target.mHostessHeadFrame = (android.widget.RelativeLayout) view;
        // This view fills a field and also gets a click listener. The listener passes the clicked
        // view on, so click can tell the two buttons apart by id.
        view = finder.findRequiredView(source, R.id.chat_switch, "field 'mChatSwitch' and method 'click'");
        target.mChatSwitch = (android.widget.ImageView) view;
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override public void onClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.chat_content, "field 'mChatContent'");
        target.mChatContent = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.chat_voice, "field 'mChatVoice'");
        target.mChatVoice = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.chat_add, "field 'mChatAdd' and method 'click'");
        target.mChatAdd = (android.widget.ImageView) view;
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override public void onClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            });
    }

    /**
     * Clears exactly the fields inject set. The click listeners inject attached stay on the views.
     */
    public static void reset(com.talletra.economic.ui.HostessMessageUI target) {
        target.mHostessImg = null;
        target.mHostessName = null;
        target.mHostessOther = null;
        target.mHostessMessages = null;
        target.mHostessHeadFrame = null;
        target.mChatSwitch = null;
        target.mChatContent = null;
        target.mChatVoice = null;
        target.mChatAdd = null;
    }
}
