/*
 * Binds each relationship entry to an item_myrelationship row: the user name, the signature (empty
 * when null) and a head picture loaded through ImageLoader. The type given at construction
 * decides, for every row, whether the cancel view shows. Tapping that view passes the row's holder
 * position to the RelatopnCancle listener stored by setRelatopnCancle. The field is read only at
 * tap time, so the listener can be set after binding but before any tap.
 */
package com.talletra.economic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.data.RelationshipModle;
import com.talletra.economic.ui.AbsAdapter;
import com.talletra.economic.util.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyRelationshipAdapter extends AbsAdapter<RelationshipModle>{
	int type;
	public MyRelationshipAdapter(Context context,
			List<RelationshipModle> data,int type) {
		super(context, data);
		this.type=type;
	}

	@Override
	public int newView(int position) {
		return R.layout.item_myrelationship;
	}

	@Override
	public void bindView(final Holder holder, RelationshipModle item) {
		
		holder.setText(R.id.tvUserName, item.getUsername());
		holder.setText(R.id.tvContent, item.getSignature()==null?"":item.getSignature());
		{//加载网络头像
			// A picture path that starts with http is used as it is. Any other value is treated as
			// a server-relative path and prefixed with the fixed media host, so /a.jpg becomes the
			// host followed by /a.jpg.
			if(item.getHead_picture().startsWith("http")){
				ImageLoader.getInstance().displayImage(item.getHead_picture(), 
					(ImageView)holder.getView(R.id.ivUserIcon), DisplayImageOptionSetting.options);
			}else{
				ImageLoader.getInstance().displayImage("http://media.example:8090"+item.getHead_picture(), 
						(ImageView)holder.getView(R.id.ivUserIcon), DisplayImageOptionSetting.options);
			}
		}
		// Only this one type value shows the cancel view; every other type hides it with GONE, so
		// it takes no space.
		if(type==11141121){
			holder.setVisibility(R.id.tvCancle, View.VISIBLE);
		}else{
			holder.setVisibility(R.id.tvCancle, View.GONE);
		}
		// The listener is set again on each bind, so a recycled row reports its current position
		// rather than the one it was first bound for.
		holder.getView(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				relatopnCancle.setCancle(holder.getPosition());
			}
		});
		
	}

	public interface RelatopnCancle{
		void setCancle(int position);
	}
	
	public void setRelatopnCancle(RelatopnCancle relatopnCancle) {
		this.relatopnCancle = relatopnCancle;
	}

	RelatopnCancle relatopnCancle;
}
