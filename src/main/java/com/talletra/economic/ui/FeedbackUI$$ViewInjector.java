/*
 * Binds FeedbackUI's text field to edit_feedback and forwards clicks on submit to onSendFeedback.
 * reset clears only the field reference and leaves the listener on the button.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class FeedbackUI$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final FeedbackUI target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_feedback, "field \'mEditFeedbackView\'");
        target.mEditFeedbackView = (EditText) view;
        // The submit view is required but no field keeps it; if it is missing, the failure names
        // the onSendFeedback binding.
        view = finder.findRequiredView(source, R.id.submit, "method \'onSendFeedback\'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.onSendFeedback(p0);
                    }
                });
    }

    public static void reset(FeedbackUI target) {
        target.mEditFeedbackView = null;
    }
}
