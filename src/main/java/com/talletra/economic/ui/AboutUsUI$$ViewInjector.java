/*
 * Binds and unbinds AboutUsUI's TextView: inject looks up the required view with id about_info in
 * the source and stores it, and reset clears the field.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class AboutUsUI$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, AboutUsUI target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.about_info, "field 'aboutInfo'");
        target.aboutInfo = (TextView) view;
    }

    public static void reset(AboutUsUI target) {
        target.aboutInfo = null;
    }
}
