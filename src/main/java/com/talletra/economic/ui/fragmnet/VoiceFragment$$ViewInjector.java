/*
 * Binds the grid and version-number views of a VoiceFragment by id from a source view, and reset
 * clears both fields again.
 */
package com.talletra.economic.ui.fragmnet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.blog.NoScrollGridView;

public class VoiceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VoiceFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // source.
    view = finder.findRequiredView(source, R.id.girdview, "field 'mgirdview'");
    target.mgirdview = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.tv_veision_number, "field 'mVerisionNumberTV'");
    target.mVerisionNumberTV = (TextView) view;
  }

  public static void reset(VoiceFragment target) {
    target.mgirdview = null;
    target.mVerisionNumberTV = null;
  }
}
