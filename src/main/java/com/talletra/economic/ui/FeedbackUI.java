/*
 * Feedback form that sends the typed text to the server and closes on success. The activity is its
 * own Retrofit callback, so success and failure share the one loading dialog created in onCreate.
 */
package com.talletra.economic.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.view.LoadingDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedbackUI extends AbsActionUI implements Callback<Abs> {

	@InjectView(R.id.edit_feedback) EditText mEditFeedbackView;
	LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ButterKnife.inject(this);
		setTitle(R.string.feedback);

		dialog = new LoadingDialog(this);
		// Moves the hint into the view's tag while the field has focus and back on blur. The blur
		// branch relies on the tag stored when focus was gained.
		mEditFeedbackView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText textView = (EditText) v;
				if (hasFocus) {
					String hint = textView.getHint().toString();
					textView.setTag(hint);
					textView.setHint("");
				} else {
					String hint = textView.getTag().toString();
					textView.setHint(hint);
				}
			}
		});
	}

	@OnClick(R.id.submit) void onSendFeedback(View view) {
		String feedback = mEditFeedbackView.getText().toString();
		// Empty text only shows a prompt: nothing is sent and the dialog stays hidden.
		if (!TextUtils.isEmpty(feedback)) {
			dialog.show();
			Api.get().feedback(feedback, this);
		} else {
			makeToast("发表点什么吧！");
		}
	}

	@Override
	public void success(Abs abs, Response response) {
		dialog.dismiss();
		// If the server reports failure, the dialog closes but the text stays and no message is
		// shown.
		if (abs.isSuccess()) {
			mEditFeedbackView.setText("");
			makeToast("提交意见成功");
			finish();
		}
	}

	@Override
	public void failure(RetrofitError error) {
		dialog.dismiss();
		makeToast("提交意见失败");
	}
}
