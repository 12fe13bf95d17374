/*
 * Shows one Guanggao record's image, title and detail text, taken from a string array passed in
 * the launching Intent.
 */
package com.talletra.economic.syntec;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.ui.AbsActionUI;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GuanggaoDetail extends AbsActionUI{
	@InjectView(R.id.iv_guanggao)
	ImageView iv_guanggao;
	@InjectView(R.id.tv_title)
	TextView tv_title;
	@InjectView(R.id.tv_detail)
	TextView tv_detail;
	private String id, detail, title, thumb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanggaodetail);
		// Must follow setContentView so the annotated fields can be found in the inflated layout.
		ButterKnife.inject(this);
		setTitle("广告详情");
		// The array must hold at least four entries in the order thumb, id, detail, title; a
		// missing extra or a shorter array throws here.
		String [] value = this.getIntent().getStringArrayExtra("DETIAL");
		thumb = value[0];
		id = value[1];
		detail = value[2];
		title = value[3];
		tv_title.setText(title);
		tv_detail.setText(detail);
		ImageLoader.getInstance().displayImage(Constant.AppUrl+thumb, iv_guanggao,DisplayImageOptionSetting.options);
	}

}
