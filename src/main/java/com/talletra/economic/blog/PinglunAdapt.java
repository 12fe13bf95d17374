/*
 * Adapter that lists blog replies as one styled line each, built in getView from the row's
 * Blog_reply. Reply type "2" renders as "name回复replyname:msg" and other types as "name:msg". An
 * empty user name falls back to the user id. The message, the 回复 marker and the colon are coloured
 * black with spans.
 */
package com.talletra.economic.blog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.R;

import java.util.List;

public class PinglunAdapt extends BaseAdapter {
	
	private List<Blog_reply> menuList;
	
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * These four fields are scratch values, overwritten for each row in getView.
	 */
	private String msg;
	private String username;
	private String replayname;
	private String content;

	
	
	
	public PinglunAdapt(Context context, List<Blog_reply> mList) {
		
		mLayoutInflater = LayoutInflater.from(context);
		menuList = mList;
		mContext=context;
	}
	
	public void refresh(List<Blog_reply> dataList) {
		menuList = dataList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// The list must not be null here.
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mviewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.friend_liuyan, null);

			mviewHolder = new ViewHolder(convertView);

			convertView.setTag(mviewHolder);
		} else {
			mviewHolder = (ViewHolder) convertView.getTag();
		}
		// getReply_type, getUsername and getReply_username must not return null, because equals is
		// called on them directly.
		if (menuList.get(position).getReply_type().equals("2")) {
			 
			msg=menuList.get(position).getMsg();
			if (!menuList.get(position).getUsername().equals("")) {
				username=menuList.get(position).getUsername(); 
			}else{
				username=menuList.get(position).getUser_id();
			}
			
			if (!menuList.get(position).getReply_username().equals("")) {
				replayname=menuList.get(position).getReply_username(); 
			}else{
				replayname=menuList.get(position).getReply_uid();
			}
			content=username+"回复"+replayname+":"+msg;
			 // The 回复 and ":" spans are placed with indexOf, so each marks the first occurrence in content. For
			 // example, with "A" replying to "B" with "hi", content is "A回复B:hi": 回复 spans 1–3,
			 // ":" spans 4–5, and msg spans 5–7. A name containing ":" moves
			 // that span into the name.
			 int fstart=content.length()-msg.length();
		        int fend=fstart+msg.length();
		        int bstart=content.indexOf("回复");
		        int bend=bstart+"回复".length();
		        int cstart=content.indexOf(":");
		        int cend=cstart+":".length();
		        SpannableStringBuilder style = new SpannableStringBuilder(content);
		        // Every span uses black. SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a span's
		        // end extend it.
		        style.setSpan(new ForegroundColorSpan(Color.BLACK), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);    
		        style.setSpan(new ForegroundColorSpan(Color.BLACK), bstart, bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
		        style.setSpan(new ForegroundColorSpan(Color.BLACK), cstart, cend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
			
		        mviewHolder.tv_comment_name.setText(style);
		}else {
			msg=menuList.get(position).getMsg();
			if (!menuList.get(position).getUsername().equals("")) {
			content=menuList.get(position).getUsername()+":"+menuList.get(position).getMsg(); 
		}else {
			content=menuList.get(position).getUser_id()+":"+menuList.get(position).getMsg(); 
		}
	        
	        // Example: user "A" with message "hi" gives "A:hi", so the message spans 2–4 and the
	        // colon spans 1–2. A name containing ":" moves the colon span into the name.
	        int fstart=content.length()-msg.length();
	        int fend=fstart+msg.length();
	        int cstart=content.indexOf(":");
	        int cend=cstart+":".length();
	        SpannableStringBuilder style = new SpannableStringBuilder(content);
	        style.setSpan(new ForegroundColorSpan(Color.BLACK), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);    
	        style.setSpan(new ForegroundColorSpan(Color.BLACK), cstart, cend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);    
	        mviewHolder.tv_comment_name.setText(style);
		}
		return convertView;
	}

	/**
	 * Injects tv_comment_name when constructed. getView stores the holder as the row view's tag
	 * and reuses it.
	 */
	class ViewHolder {
		@InjectView(R.id.tv_comment_name) TextView tv_comment_name;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
