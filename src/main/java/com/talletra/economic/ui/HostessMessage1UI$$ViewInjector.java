/*
 * Looks up each of HostessMessage1UI's view fields by id in the given source and casts it into the
 * matching field. It then hooks the switch and add icons so their clicks reach the target's click
 * method. reset undoes inject by nulling every field that inject assigned, so the two must be kept
 * in step whenever a field is added or removed.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.makeramen.RoundedImageView;

public class HostessMessage1UI$$ViewInjector {
  /**
   * Each findRequiredView call fails when the id is absent from source, and the quoted text names
   * the field (and method) in that failure. The casts must agree with the field types declared on
   * the target.
   */
  public static void inject(ButterKnife.Finder finder, final HostessMessage1UI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hostess_img, "field 'mHostessImg'");
    target.mHostessImg = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.hostess_name, "field 'mHostessName'");
    target.mHostessName = (TextView) view;
    view = finder.findRequiredView(source, R.id.hostess_other, "field 'mHostessOther'");
    target.mHostessOther = (TextView) view;
    view = finder.findRequiredView(source, R.id.hostess_message, "field 'mHostessMessages'");
    target.mHostessMessages = (ListView) view;
    view = finder.findRequiredView(source, R.id.hostess_head_frame, "field 'mHostessHeadFrame'");
    target.mHostessHeadFrame = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.chat_switch, "field 'mChatSwitch' and method 'click'");
    target.mChatSwitch = (ImageView) view;
    // Both click listeners forward to the same target.click, which tells the two views apart by
    // their id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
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
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Nulls exactly the nine fields that inject assigns; the click listeners stay on the views.
   */
  public static void reset(HostessMessage1UI target) {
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
