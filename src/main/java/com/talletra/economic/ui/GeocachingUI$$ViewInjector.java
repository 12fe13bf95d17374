/*
 * Binds each view field of GeocachingUI to the view with the matching layout id, and later clears
 * those fields. inject looks every id up through the Finder on the given source and casts the view
 * to the field's declared type; reset nulls the same fields so the target stops holding the views.
 * Both methods must list the same fields, so a field added to one must be added to the other.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.view.HorizontalListView;

public class GeocachingUI$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so the source must contain every id here; the quoted field
   * name is only the label used when a view is missing. A view whose class does not match the
   * field fails at the cast. The lookups do not depend on one another, so their order does not
   * matter.
   */
  public static void inject(ButterKnife.Finder finder, final GeocachingUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvBabyPhoto, "field 'lvBabyPhoto'");
    target.lvBabyPhoto = (HorizontalListView) view;
    view = finder.findRequiredView(source, R.id.btnSend, "field 'btnSend'");
    target.btnSend = (Button) view;
    view = finder.findRequiredView(source, R.id.evBabyName, "field 'evBabyName'");
    target.evBabyName = (EditText) view;
    view = finder.findRequiredView(source, R.id.evBabyData, "field 'evBabyData'");
    target.evBabyData = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvFabuStartTime, "field 'tvFabuStartTime'");
    target.tvFabuStartTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvFabuEndTime, "field 'tvFabuEndTime'");
    target.tvFabuEndTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.evBabyNumber, "field 'evBabyNumber'");
    target.evBabyNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.evBabyAddress, "field 'evBabyAddress'");
    target.evBabyAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvLingjiangTime, "field 'tvLingjiangTime'");
    target.tvLingjiangTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.evUserPhoneNumber, "field 'evUserPhoneNumber'");
    target.evUserPhoneNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.evQuestion1, "field 'evQuestion1'");
    target.evQuestion1 = (EditText) view;
    view = finder.findRequiredView(source, R.id.evAnswer1, "field 'evAnswer1'");
    target.evAnswer1 = (EditText) view;
    view = finder.findRequiredView(source, R.id.evQuestion2, "field 'evQuestion2'");
    target.evQuestion2 = (EditText) view;
    view = finder.findRequiredView(source, R.id.evAnswer2, "field 'evAnswer2'");
    target.evAnswer2 = (EditText) view;
    view = finder.findRequiredView(source, R.id.evQuestion3, "field 'evQuestion3'");
    target.evQuestion3 = (EditText) view;
    view = finder.findRequiredView(source, R.id.evAnswer3, "field 'evAnswer3'");
    target.evAnswer3 = (EditText) view;
    view = finder.findRequiredView(source, R.id.evDatiTime, "field 'evDatiTime'");
    target.evDatiTime = (EditText) view;
    view = finder.findRequiredView(source, R.id.ivSelect, "field 'ivSelect'");
    target.ivSelect = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivBabyPhoto, "field 'ivBabyPhoto'");
    target.ivBabyPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvAddBabyPhoto, "field 'tvAddBabyPhoto'");
    target.tvAddBabyPhoto = (TextView) view;
    // Id and field names differ here: the layout's scrollFather view fills parentScroll, and
    // child_scroll below fills childScroll.
    view = finder.findRequiredView(source, R.id.scrollFather, "field 'parentScroll'");
    target.parentScroll = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.child_scroll, "field 'childScroll'");
    target.childScroll = (ScrollView) view;
  }

  /**
   * Run after the views are no longer needed; every field set in inject is set back to null here.
   */
  public static void reset(GeocachingUI target) {
    target.lvBabyPhoto = null;
    target.btnSend = null;
    target.evBabyName = null;
    target.evBabyData = null;
    target.tvFabuStartTime = null;
    target.tvFabuEndTime = null;
    target.evBabyNumber = null;
    target.evBabyAddress = null;
    target.tvLingjiangTime = null;
    target.evUserPhoneNumber = null;
    target.evQuestion1 = null;
    target.evAnswer1 = null;
    target.evQuestion2 = null;
    target.evAnswer2 = null;
    target.evQuestion3 = null;
    target.evAnswer3 = null;
    target.evDatiTime = null;
    target.ivSelect = null;
    target.ivBabyPhoto = null;
    target.tvAddBabyPhoto = null;
    target.parentScroll = null;
    target.childScroll = null;
  }
}
