/*
 * Shows a list screen whose id and title come from a two-string "DETIAL" extra, and opens
 * GuanggaoDetail for the row the user taps. If the title equals the history label, a background
 * thread reads the list from the local Dao. Otherwise it fetches the list through the static
 * JsonBean. The worker threads only fill fields and post a message code to mHandler, which builds
 * the adapter and click listener on the UI thread. Both click paths pass the detail screen four
 * strings under the same "DETIAL" key: thumb, id, detail, title.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.talletra.economic.R;
import com.talletra.economic.syntec.Dao;
import com.talletra.economic.syntec.GuangboAdd;
import com.talletra.economic.syntec.Guangbo_Adapt;
import com.talletra.economic.syntec.Guanggao;
import com.talletra.economic.syntec.GuanggaoDetail;
import com.talletra.economic.syntec.JsonBean;
import com.talletra.economic.syntec.ListViewAdapt;
import com.talletra.economic.syntec.ResultObject;

import java.util.ArrayList;

/**
 * 广播收听页面
 * 
 */
public class GuanggaoActivity extends AbsActionUI {
	
	private ListView guanggao_listview;//收听控件
	
	/**
	 * Static, so one list is shared by every instance and replaced whole by each history query.
	 */
	private static ArrayList<Guanggao> lishi = new ArrayList<Guanggao>();//收听历史
	
	private ArrayList<GuangboAdd> guanggao_liebiao = new ArrayList<GuangboAdd>();//广播列表
	
	private  ListViewAdapt listMadapt;
	private  Guangbo_Adapt listMadapt1;
	private String id;//频道的ID
	protected ResultObject resJson;//广播列表
	public  static JsonBean jsben = new JsonBean();
	private String name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanggao);
		// The extra must be present with at least two entries; a missing array or a shorter one
		// throws here and the screen never opens.
		String[] value = getIntent().getStringArrayExtra("DETIAL");
		id = value[0];
		name = value[1];
		setTitle(name);
		guanggao_listview = (ListView)this.findViewById(R.id.guanggao_page);
		 // The title doubles as the mode switch, so renaming the history entry's label changes
		 // which source is loaded.
		 if(name.equals("历史收听")){
			 new Thread(queryRunnable).start();
		 }
		 else
		 new Thread(Guanggao_Thread).start();
	}

	Runnable queryRunnable = new Runnable(){
		@Override
		public void run() {
			Dao dao = Dao.getInstance(GuanggaoActivity.this);
			// Runs off the UI thread; message 1 is sent only for a non-null result, and an empty
			// list still reaches initListView.
			lishi = dao.queryGuanggao();
			if(lishi != null)
			mHandler.sendEmptyMessage(1);
	
		}
		
	};
	/**
	 * 加载广播内容列表Runnable
	 */
	Runnable Guanggao_Thread =new Runnable() {
		@Override
		public void run() {
	
			// Blocking call on this worker thread; the result and its obj field are cast without
			// checks, so another return type throws a ClassCastException.
			resJson = (ResultObject) jsben.GetGuangGao_liebiao(id,0,30);
			if(resJson.result){
				guanggao_liebiao = (ArrayList<GuangboAdd>) resJson.obj;
				// A failed result and an empty list both post 20, which no case in the handler
				// acts on.
				if(guanggao_liebiao.size() > 0)
					mHandler.sendEmptyMessage(2);
				else
					mHandler.sendEmptyMessage(20);
			}
			else
				mHandler.sendEmptyMessage(20);
		}
	};
	/**
	 * 多线程Handler
	 */
	Handler mHandler = new Handler() {
		// Created during construction on the main thread, so messages are handled on the UI
		// thread, where setting adapters is allowed.
		public void handleMessage(Message msg) {
	
			switch (msg.what) {
			case 1://加载广播收听历史
				initListView();
				break;
			case 2://广播内容加载适配器
				listMadapt1 = new Guangbo_Adapt(GuanggaoActivity.this,guanggao_liebiao);
				guanggao_listview.setAdapter(listMadapt1);
				listMadapt1.notifyDataSetChanged();
				guanggao_listview.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						String[] value = new String[4];
						value[0] = guanggao_liebiao.get(position).getThumb();
						value[1] = guanggao_liebiao.get(position).getId();
						value[2] = guanggao_liebiao.get(position).getDetail();
						value[3] = guanggao_liebiao.get(position).getTitle();
						Intent intent = new Intent();  
				        intent.setClass(GuanggaoActivity.this, GuanggaoDetail.class);  
				        intent.putExtra("DETIAL", value); 
				        startActivity(intent);
					}
				});// 为ListView绑定监听器
				break;
			}
		};
	};
	/**
	 * 加载广播历史适配器
	 */
	private void initListView() {
		// Clicks index straight into the static lishi by row position, so the adapter must show
		// that list in the same order.
		listMadapt = new ListViewAdapt(this,lishi);
		guanggao_listview.setAdapter(listMadapt);
		guanggao_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				String[] value = new String[4];
				value[0] = lishi.get(position).getThumb();
				value[1] = lishi.get(position).getId();
				value[2] = lishi.get(position).getDetail();
				value[3] = lishi.get(position).getTitle();
				Intent intent = new Intent();  
		        intent.setClass(GuanggaoActivity.this, GuanggaoDetail.class);  
		        intent.putExtra("DETIAL", value); 
		        startActivity(intent);
			}
			
		});// 为ListView绑定监听器
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v("onDestroy","onDestroy");
	}

	@Override
	protected void onResume(){
		super.onResume();
		Log.v("onResume","onResume");
	}
}
