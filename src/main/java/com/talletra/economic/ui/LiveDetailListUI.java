/*
 * Lists the programs of one live channel. The intent's "DETIAL" array supplies the numeric id at
 * index 0 and the title at index 1. load() requests the list with this screen as callback. A click
 * re-reads all LiveProgram rows from getDb() and passes four fields of the chosen row to
 * GuanggaoDetail.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.talletra.economic.R;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.LiveProgram;
import com.talletra.economic.syntec.GuanggaoDetail;
import com.talletra.economic.util.Holder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveDetailListUI extends AbsListUI<LiveProgram> {

	private int id;
	private List<LiveProgram> mListData;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String[] str = getIntent().getStringArrayExtra("DETIAL");
		// Integer.valueOf throws NumberFormatException when the first element is not a whole
		// number; a missing extra makes str null.
		id = Integer.valueOf(str[0]);
		name = str[1];
		setTitle(name);
		load();
		

	}

	@Override
	public Class<LiveProgram> self() {
		return LiveProgram.class;
	}

	@Override
	public int newItemView(int p) {

		return R.layout.list_item_program;
	}

	@Override
	public void bindItemView(Holder holder, LiveProgram data) {
		holder.setText(R.id.item_name, data.getTitle());
		holder.setText(R.id.item_des, data.getDetail());
		// The thumbnail is forced to a square of adapterSize(242) on both sides before Picasso
		// fits the image into it.
		holder.getView(R.id.item_img).setLayoutParams(
				new LinearLayout.LayoutParams(adapterSize(242), adapterSize(242)));
		holder.setImageBuilder(
				R.id.item_img,
				Picasso.with(this).load("http://media.example:8090" + data.getThumb())
						.fit().placeholder(R.drawable.video_default));

	}

	@Override
	void GoToItemClick(AdapterView<?> parent, View view, int position, long id) {
		mListData = getDb().findAll(self());
		// The clicked position is reduced by one before indexing, so position 3 reads the row at
		// index 2. The array order is thumb, id, detail, title.
		final String[] value = {
				mListData.get(position - 1).getThumb(),
				String.valueOf(mListData.get(position - 1).getId()),
				mListData.get(position - 1).getDetail(),
				mListData.get(position - 1).getTitle(), };
		final Intent intent = new Intent();
		intent.setClass(LiveDetailListUI.this, GuanggaoDetail.class);
		intent.putExtra("DETIAL", value);
		startActivity(intent);

	}

	private void load() {
		// Passes id with 0 and 100 and this screen as the callback.
		Api.get().getLiveDetailList(id, 0, 100, this);
	}

}
