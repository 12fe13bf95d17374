/*
 * Generated ButterKnife binder for MineOpinionUI. It looks up the activity's five annotated views
 * by id and casts them into the matching fields. It routes taps on the voice-switch and add
 * buttons to the activity's click method. reset only sets those field references back to null.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

/**
 * Class injector for MineOpinionUI
 *
 * @see ButterKnife
 */
public class MineOpinionUI$$ViewInjector {

    /**
     * Each lookup passes a description naming the field, so a missing view produces an error that
     * says which binding failed. The casts must match the view types in the layout.
     */
    static public void inject(final ButterKnife.Finder finder, final MineOpinionUI target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.message, "field 'sMessageListView'");
        target.sMessageListView = (ListView) view;

        view = finder.findRequiredView(source, R.id.chat_switch, "field 'mChatSwitch' and method 'click'");
        target.mChatSwitch = (ImageView) view;
        // Both clickable views forward to the same target.click, which tells them apart by view
        // id.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(
                    View p0
            ) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.chat_content, "field 'mChatContent'");
        target.mChatContent = (EditText) view;
        view = finder.findRequiredView(source, R.id.chat_voice, "field 'mChatVoice'");
        target.mChatVoice = (ImageView) view;
        view = finder.findRequiredView(source, R.id.chat_add, "field 'mChatAdd' and method 'click'");
        target.mChatAdd = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(
                    View p0
            ) {
                target.click(p0);
            }
        });
    }

    /**
     * Clears only the field references; the click listeners attached in inject stay on the views.
     */
    static public void reset(MineOpinionUI target) {
        //Reset state set by: @InjectView(R.id.message)
        target.sMessageListView = null;

        //Reset state set by: @InjectView(R.id.chat_switch)
        target.mChatSwitch = null;

        //Reset state set by: @InjectView(R.id.chat_content)
        target.mChatContent = null;

        //Reset state set by: @InjectView(R.id.chat_voice)
        target.mChatVoice = null;

        //Reset state set by: @InjectView(R.id.chat_add)
        target.mChatAdd = null;

    }
}
