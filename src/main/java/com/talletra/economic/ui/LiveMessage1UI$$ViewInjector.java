/*
 * Binds the five chat widgets of LiveMessage1UI from a given source by resource id, casting each
 * to its field type, and sends clicks on the switch and add buttons to the activity's click
 * method. reset sets the same fields back to null, and inject must run before the activity reads
 * any of them.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class LiveMessage1UI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.LiveMessage1UI target, Object source) {
    View view;
    // The description string names the field, and the method where there is one, bound to this id,
    // so a failed lookup can say what it was looking for.
    view = finder.findRequiredView(source, R.id.chat_message, "field 'mChatMessage'");
    target.mChatMessage = (ListView) view;
    view = finder.findRequiredView(source, R.id.chat_switch, "field 'mChatSwitch' and method 'click'");
    target.mChatSwitch = (ImageView) view;
    // Both listeners pass on the clicked view itself, so click can tell the two buttons apart by
    // id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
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
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the view references are cleared; the click listeners set in inject stay attached to the
   * views.
   */
  public static void reset(com.talletra.economic.ui.LiveMessage1UI target) {
    target.mChatMessage = null;
    target.mChatSwitch = null;
    target.mChatContent = null;
    target.mChatVoice = null;
    target.mChatAdd = null;
  }
}
