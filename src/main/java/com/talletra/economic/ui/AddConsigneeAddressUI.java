/*
 * Lets the user enter a new delivery address or edit an existing one. When the launching intent
 * carries a ConsigneeModel.Item under "item", the fields are prefilled, the original values are
 * remembered, and the update button replaces the add button. The area is chosen on a separate
 * MineProfileEditUI screen and comes back through onActivityResult. Both submit handlers check the
 * four fields in order and stop at the first problem. They then send through Api at most once per
 * second, using the shared lastTime stamp.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.ConsigneeModel;
import com.talletra.economic.util.Log;
import com.talletra.economic.util.Regex;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressWarnings("unused")
public class AddConsigneeAddressUI extends AbsActionUI {

	@InjectView(R.id.edit_name)
	EditText mEditNameView;
	@InjectView(R.id.edit_phone)
	EditText mEditPhoneView;
	@InjectView(R.id.edit_area)
	TextView mEditAreaView;
	@InjectView(R.id.edit_street)
	EditText mEditStreetView;
	@InjectView(R.id.confirm_add_consignee)
	Button mAddConsigneeBtn;
	@InjectView(R.id.confirm_update_consignee)
	Button mUpdateConsigneeBtn;

	/**
	 * Id of the address being edited. It is set only when an item was passed in, and it is sent as
	 * the first argument of updateAddress.
	 */
	private String model_id;
	/**
	 * Field values as loaded from the item. onUpdateClick compares against them to detect that
	 * nothing was changed.
	 */
	private String old_deliName, old_deliTel, old_deliAreaAddr, old_deliAddr;
	/**
	 * Last area returned by the picker. It stays null until one is picked, even when an existing
	 * address was loaded.
	 */
	private String mChooseArea;
	/**
	 * Time of the last request sent, shared by both submit handlers. Because it starts at
	 * construction time, a submit within the first second after the activity is created is
	 * ignored.
	 */
	private long lastTime = System.currentTimeMillis();
	private static final int KEY_REQUEST_CODE = 0x1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_consignee_address);

		ButterKnife.inject(this);

		setTitle(R.string.add_consignee_address);

		ConsigneeModel.Item item = getIntent().getParcelableExtra("item");

		if (item != null) {
			mEditNameView.setText(item.deliName);
			mEditPhoneView.setText(item.deliTel);
			mEditAreaView.setText(item.deliAreaAddr);
			mEditStreetView.setText(item.deliAddr);

			mAddConsigneeBtn.setVisibility(View.GONE);
			mUpdateConsigneeBtn.setVisibility(View.VISIBLE);
			setTitle("收货地址详情");

			// 保存原来的值，和判断的时候的显示错误的信息的取值区分开
			old_deliName = mEditNameView.getText().toString();
			old_deliTel = mEditPhoneView.getText().toString();
			old_deliAreaAddr = mEditAreaView.getText().toString();
			old_deliAddr = mEditStreetView.getText().toString();

			model_id = item.deliId;
		}
	}

	@OnClick(R.id.edit_area)
	void onAreaClick() {
		Intent it = new Intent(this, MineProfileEditUI.class);
		it.putExtra("key:type", 3);
		it.putExtra("key:value", mChooseArea);
		it.putExtra("key:title", getResources().getString(R.string.profile_address));
		// The request code lets onActivityResult recognise this reply, and the picked area comes
		// back under the same key:value extra sent here.
		startActivityForResult(it, KEY_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == KEY_REQUEST_CODE) {
			// Only an OK result is read. A cancelled picker leaves both the field and mChooseArea
			// as they were.
			if (resultCode == RESULT_OK) {
				String value = data.getStringExtra("key:value");
				mChooseArea = value;
				mEditAreaView.setText(value);
			}
		}
	}

	@OnClick(R.id.confirm_add_consignee)
	void onClick() {
		View focusView = null;
		boolean validData = true;
		String msg = "";

		String editName = mEditNameView.getText().toString();
		if (TextUtils.isEmpty(editName)) {
			validData = false;
			focusView = mEditNameView;
			msg = "姓名不能为空哦！";
		}

		String editPhone = mEditPhoneView.getText().toString();
		if (validData) {
			if (TextUtils.isEmpty(editPhone)) {
				validData = false;
				focusView = mEditPhoneView;
				msg = "电话不能为空哦！";
			}
			// The format check runs whenever the name was filled in. On failure it shows its own
			// message and returns at once without moving focus.
			if (!Regex.isValidTelPhone(editPhone)) {
				makeToast("请输入有效的电话号码！");
				return;
			}
		}

		String editArea = mEditAreaView.getText().toString();
		if (validData && TextUtils.isEmpty(editArea)) {
			validData = false;
			focusView = mEditAreaView;
			msg = "地区不能为空哦！";
		}

		String editStreet = mEditStreetView.getText().toString();
		if (validData && TextUtils.isEmpty(editStreet)) {
			validData = false;
			focusView = mEditStreetView;
			msg = "街道不能为空哦！";
		}

		// focusView is non-null here because every branch that clears validData also sets it.
		if (!validData) {
			focusView.requestFocus();
			makeToast(msg);
		} else {
			long currentTime = System.currentTimeMillis();
			Log.e("currentTime - lastTime" + (currentTime - lastTime));

			// Throttle example: with lastTime at 10000 ms, a click at 10800 gives 800 and is
			// dropped silently. A click at 11200 gives 1200, sends, and moves lastTime to 11200. A
			// gap of exactly 1000 is also dropped.
			if ((currentTime - lastTime) > 1000) {
				addAddress(editName, editPhone, editArea + "", editStreet);
				lastTime = currentTime;
			}
		}
	}

	@OnClick(R.id.confirm_update_consignee)
	void onUpdateClick() {
		View focusView = null;
		boolean validData = true;
		String msg = "";

		String editName = mEditNameView.getText().toString();
		if (TextUtils.isEmpty(editName)) {
			validData = false;
			focusView = mEditNameView;
			msg = "姓名不能为空哦！";
		}
		String editPhone = mEditPhoneView.getText().toString();
		if (validData) {
			if (TextUtils.isEmpty(editPhone)) {
				validData = false;
				focusView = mEditPhoneView;
				msg = "电话不能为空哦！";
			}
			if (!Regex.isValidTelPhone(editPhone)) {
				makeToast("请输入有效的电话号码！");
				return;
			}
		}

		String editArea = mEditAreaView.getText().toString();
		if (validData && TextUtils.isEmpty(editArea)) {
			validData = false;
			focusView = mEditAreaView;
			msg = "地区不能为空哦！";
		}

		String editStreet = mEditStreetView.getText().toString();
		if (validData && TextUtils.isEmpty(editStreet)) {
			validData = false;
			focusView = mEditStreetView;
			msg = "街道不能为空哦！";
		}

		// 判断各栏是否都没有修改
		if ((old_deliName.equals(editName) && old_deliTel.equals(editPhone)
				&& old_deliAreaAddr.equals(editArea) && old_deliAddr.equals(editStreet))) {
			// Reached when all four current values equal the originals loaded in onCreate. This
			// check runs after the field checks, so an unedited form shows the no-changes message
			// with focus on the name, whatever failed earlier. The old_ fields are assigned only
			// when onCreate received an item, which is the same case in which it shows this
			// button.
			validData = false;
			focusView = mEditNameView;
			msg = "信息没有任何修改";
		}
		if (!validData) {
			focusView.requestFocus();
			makeToast(msg);
		} else {
			long currentTime = System.currentTimeMillis();
			Log.e("currentTime - lastTime" + (currentTime - lastTime));
			if ((currentTime - lastTime) > 1000) {
				// Uses the same one-second throttle as onClick, and adds the stored address id and
				// the user id from getUserId_2.
				updateAddress(model_id, getUserId_2(), editName, editPhone, editArea,
						editStreet);
				lastTime = currentTime;
			}
		}
	}

	/*
	 * 新增加地址的时候用到
	 */
	private void addAddress(String addrName, String addrPhone, String addrArea,
			String addrStreet) {
		// The Api call takes street, area, phone, user and name in that order, which differs from
		// this method's parameter order. On a non-success reply or a network failure the screen
		// stays open and a message is shown.
		Api api = Api.get();
		api.addAddress(addrStreet, addrArea, addrPhone, getUserId_2(), addrName, new Callback<Abs>() {

			@Override
			public void success(Abs abs, Response response) {
				if (abs.isSuccess()) {
					makeToast("收货地址添加成功");
					finish();
				} else {
					makeToast("收货地址添加失败");
				}
			}

			@Override
			public void failure(RetrofitError error) {
				makeToast("收货地址添加失败");
			}
		});
	}

	/*
	 * 修改地址的时候使用
	 */
	private void updateAddress(String addressId, String user_id,String user_name,String tel,String area,String address_content) {
		Api api = Api.get();
		// On success, RESULT_OK is set so the caller can tell an edit was saved. A network failure
		// shows a toast and closes the screen without setting a result; a rejected edit shows a
		// toast and stays open.
		api.updateAddress(addressId, user_id, area, tel, user_name, address_content, new Callback<Abs>() {

			@Override
			public void success(Abs abs, Response response) {
				if (abs.isSuccess()) {
					makeToast("收货地址修改成功");
					setResult(RESULT_OK);
					finish();
				} else {
					makeToast("收货地址修改失败");
				}
			}
			@Override
			public void failure(RetrofitError error) {
				makeToast("收货地址修改失败");
				finish();
			}
		});
	}
}
