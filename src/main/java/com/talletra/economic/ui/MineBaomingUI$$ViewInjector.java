/*
 * Binds MineBaomingUI's one list field to the view with id guanggao_page through ButterKnife's
 * Finder; reset clears that field back to null.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class MineBaomingUI$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MineBaomingUI target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.guanggao_page, "field 'lv_activity'");
        target.lv_activity = (ListView) view;
    }

    public static void reset(MineBaomingUI target) {
        target.lv_activity = null;
    }
}
