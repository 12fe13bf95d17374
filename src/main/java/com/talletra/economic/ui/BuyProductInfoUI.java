/*
 * Order screen for one product: it shows the product from the launching intent, lets the user
 * change the quantity and pick a delivery address, then submits the order and opens payment.
 * onCreate fills the product views and restores the last used address from preferences. Quantity
 * taps update productCount and the payable total, and the address picker's result replaces the
 * address fields and mAddressId. A successful submit caches the address and launches PayUI, whose
 * OK result also finishes this screen.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.OrderModel;
import com.talletra.economic.data.ProductDetailModel;
import com.talletra.economic.util.StringUtils;
import com.talletra.economic.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *  付款
 */
public class BuyProductInfoUI extends AbsActionUI {

	@InjectView(R.id.product_image) ImageView mProductImageView;
	@InjectView(R.id.product_name) TextView mProductNameView;
	@InjectView(R.id.product_specification) TextView mProductSpeView;
	@InjectView(R.id.product_price) TextView mProductPriceView;
	@InjectView(R.id.product_price_old) TextView mProductPriceOldView;
	@InjectView(R.id.product_count) TextView mProductCountView;

	@InjectView(R.id.product_minus) ImageView mProductMinusView;
	@InjectView(R.id.product_plus) ImageView mProductPlusView;

	@InjectView(R.id.buy_count) TextView mBuyCountView;
	@InjectView(R.id.price) TextView mPriceView;
	@InjectView(R.id.total_price) TextView mTotalPriceView;
	@InjectView(R.id.pay_total_price) TextView mPayTotalPriceView;

	/**
	 * Quantity to order; it starts at 1 and the minus button never takes it below 1.
	 */
	private int productCount = 1;
	/**
	 * Unit price parsed from goodsDetail.shop_price; it stays 0 when no product was passed, which
	 * makes every total 0.
	 */
	private double prePrice = 0;
	private ProductDetailModel goodsDetail;

	/**
	 * Request code for the address picker; onActivityResult treats an OK result with any other
	 * code as payment finishing.
	 */
	private static final int KEY_REQUEST_USER_INFO_CODE = 0x223;
	public static final String KEY_USER_NAME = "key:user_name";
	public static final String KEY_USER_PHONE = "key:user_phone";
	public static final String KEY_USER_ADDRESS = "key:user_address";
	public static final String KEY_USER_ADDRESS_ID = "key:user_address_id";

	@InjectView(R.id.user_name) TextView mUserName;
	@InjectView(R.id.user_tel) TextView mUserTel;
	@InjectView(R.id.user_address) TextView mUserAddress;
	/**
	 * Id of the chosen address; submitting needs it to be non-empty, along with the displayed
	 * name, phone and address.
	 */
	private String mAddressId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_product_info);
		// Binding must follow setContentView so the required views exist, and must precede
		// setProductInfo and init, which write to them.
		ButterKnife.inject(this);
		setTitle(R.string.write_info);
		goodsDetail = (ProductDetailModel) getIntent().getSerializableExtra("goods");
		setProductInfo();
		init();
	}

	private void init() {
		// 填充缓存
		String name = getPreference().getString(KEY_USER_NAME);
		String phone = getPreference().getString(KEY_USER_PHONE);
		String address = getPreference().getString(KEY_USER_ADDRESS);
		// Restoring the id along with the texts lets an order be submitted without opening the
		// picker again.
		mAddressId = getPreference().getString(KEY_USER_ADDRESS_ID);
		setUserInfo(name, phone, address);
	}

	private void setProductInfo() {
		if (goodsDetail != null) {
			prePrice = StringUtils.convertMoney(goodsDetail.shop_price);
			ImageLoader.getInstance().displayImage("http://shop.example:8090" + goodsDetail.goods_thumb, mProductImageView, DisplayImageOptionSetting.options);
			mProductNameView.setText(goodsDetail.goods_name);
			String property = "";
			// Each property becomes one line of name, full-width colon and description. With no
			// properties, the specification view keeps its layout text.
			if (goodsDetail.nature != null && goodsDetail.nature.data.size() > 0) {
				ArrayList<ProductDetailModel.Property> nature = goodsDetail.nature.data;
				for (ProductDetailModel.Property prop : nature) {
					property += prop.name + "：" + prop.desc + "\n";
				}
				mProductSpeView.setText(property);
			}
			mProductPriceView.setText("￥" + goodsDetail.shop_price);
			// ORs strike-through into the existing paint flags, so the market price shows crossed
			// out without losing the other flags.
			mProductPriceOldView.getPaint().setFlags(mProductPriceOldView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			mProductPriceOldView.setText("￥" + goodsDetail.market_price);

			mProductCountView.setText(String.valueOf(productCount));
			mBuyCountView.setText(String.valueOf(productCount));
			mPriceView.setText("￥" + goodsDetail.shop_price);
			// Total is unit price times quantity, passed through String.valueOf before formatting;
			// for example, 12.5 times 1 gives "12.5".
			mPayTotalPriceView.setText("￥" + StringUtils.formatNumberStr(String.valueOf(prePrice * productCount)));
		}
	}

	@OnClick(R.id.submit_order) void onSubmitClick(View view) {
		final String userName = mUserName.getText().toString();
		String userTel = mUserTel.getText().toString();
		// The phone view shows a label, a full-width colon and the number, so only the part after
		// the colon is kept. Text without the colon is used unchanged.
		if (userTel.contains("：")) {
			userTel = userTel.split("：")[1];
		}
		final String userPhone = userTel;
		final String userAddress = mUserAddress.getText().toString();

		// Any null or empty value, including a missing address id, blocks submission and asks for
		// the address to be chosen again.
		if (!infoIsEmpty(userName, userTel, userAddress, mAddressId)) {
			final LoadingDialog dialog = new LoadingDialog(this);
			dialog.show();

			// The amount sent is quantity times unit price; for example, 3 × 12.5 gives "37.5"
			// before formatting.
			double price = StringUtils.convertMoney(goodsDetail.shop_price);
			Api.get().submitOrder(getUser_2().uid, mAddressId, goodsDetail.contentid, String.valueOf(productCount), StringUtils.formatNumberStr(String.valueOf(productCount * price)), new Callback<OrderModel.Body>() {
				@Override
				public void success(OrderModel.Body bodyAbs, Response response) {
					// The address is cached only when the server reports success, so a rejected
					// order leaves the previous cache in place. The dialog closes after either
					// branch.
					if (bodyAbs.isSuccess()) {
						// 下单成功，填充缓存
						addUserInfoCache(userName, userPhone, userAddress, mAddressId);
						Intent it = new Intent(BuyProductInfoUI.this, PayUI.class);
						// PayUI receives the same formatted amount that was sent to the server.
						it.putExtra("key:total_price", StringUtils.formatNumberStr(String.valueOf(productCount * prePrice)));
						it.putExtra("key:order_id", bodyAbs.orderId);
						it.putExtra("key:order_name", goodsDetail.goods_name);
						// Request code 100 differs from the address code, so when PayUI returns
						// RESULT_OK, onActivityResult finishes this screen.
						startActivityForResult(it, 100);
					} else {
						makeToast(bodyAbs.msg);
					}

					dialog.dismiss();
				}

				@Override
				public void failure(RetrofitError error) {
					makeToast("网络异常");
					dialog.dismiss();
				}
			});
		} else {
			makeToast("请重新选择收货信息");
		}
	}

	/**
	 * 设置用户基本信息
	 *
	 * @param userName
	 * @param userPhone
	 * @param userAddress
	 */
	public void setUserInfo(String userName, String userPhone, String userAddress) {
		mUserName.setText(userName);
		// An empty phone leaves the phone view's current text as it is, rather than writing a bare
		// label.
		if (!TextUtils.isEmpty(userPhone)) {
			mUserTel.setText("电话：" + userPhone);
		}
		mUserAddress.setText(userAddress);
	}

	private void addUserInfoCache(String userName, String userPhone, String userAddress, String addressId) {
		// 缓存用户信息
		getPreference().put(KEY_USER_NAME, userName);
		getPreference().put(KEY_USER_PHONE, userPhone);
		getPreference().put(KEY_USER_ADDRESS, userAddress);
		getPreference().put(KEY_USER_ADDRESS_ID, addressId);
	}

	/**
	 * Returns true at the first null or empty value; with no arguments it returns false.
	 */
	private boolean infoIsEmpty(String... args) {
		boolean isEmpty = false;
		for (String s : args) {
			if (TextUtils.isEmpty(s)) {
				isEmpty = true;
				break;
			}
		}
		return isEmpty;
	}

	@OnClick(R.id.user_info) void onUserClick(View view) {
		Intent it = new Intent(BuyProductInfoUI.this, MineConsigneeAddressUI.class);
		it.putExtra("key:is_manager", false);
		startActivityForResult(it, KEY_REQUEST_USER_INFO_CODE);
	}

	@OnClick({ R.id.product_minus, R.id.product_plus }) void onClick(View view) {
		switch (view.getId()) {
		case R.id.product_minus:
			// At quantity 1 the tap changes nothing but deselects minus. From 2 it drops to 1 and
			// deselects; from 3 or more minus stays selected. Selected therefore means another
			// decrement is possible.
			if (productCount < 2) {
				mProductMinusView.setSelected(false);
			} else {
				mProductMinusView.setSelected(productCount == 2 ? false : true);
				productCount--;
			}
			break;
		case R.id.product_plus:
			mProductMinusView.setSelected(true);
			productCount++;
			break;
		}
		// Shared refresh keeps both count views and the payable total in step with productCount.
		refreshView();
	}

	private void refreshView() {
		mProductCountView.setText(String.valueOf(productCount));
		mBuyCountView.setText(String.valueOf(productCount));
		mPayTotalPriceView.setText("￥" + StringUtils.formatNumberStr(String.valueOf(prePrice * productCount)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == KEY_REQUEST_USER_INFO_CODE) {
				String userName = data.getStringExtra("key:user_name");
				String userTel = data.getStringExtra("key:user_tel");
				String userAddress = data.getStringExtra("key:user_address");
				// A result without an id sets mAddressId to null, so submission is blocked until a
				// new address is chosen.
				mAddressId = data.getStringExtra("key:user_address_id");
				setUserInfo(userName, userTel, userAddress);
			} else {
				// Passes the payment screen's OK result on to this screen's caller, then closes
				// this screen.
				setResult(RESULT_OK);
				finish();
			}
		}
	}

}
