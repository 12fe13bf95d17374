/*
 * Binds TopicNews items into list rows. newView returns the same layout id for every position, and
 * bindView fills the title, description, comment count, thumbnail and review status for one item.
 */
package com.talletra.economic.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.talletra.economic.Config;
import com.talletra.economic.R;
import com.talletra.economic.data.TopicNews;
import com.talletra.economic.ui.AbsAdapter;
import com.talletra.economic.util.Holder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CityPublicationAdatper extends AbsAdapter<TopicNews> {

    public CityPublicationAdatper(Context context, List<TopicNews> mList) {
        super(context);
    }

    @Override
    public int newView(int position) {
        return R.layout.item_citypublished;
    }

    @Override
    public void bindView(Holder holder, TopicNews item) {
        holder.setText(R.id.tvNewTitle,item.getTitle());
        holder.setText(R.id.tvDes,item.getDescription());
        holder.setText(R.id.tvComment,item.getCommentCount());
        // The thumbnail address is Config.API followed by the item's thumb text, so thumb must be
        // a path that starts with a slash; a thumb of "/img/a.jpg" becomes the API host plus that
        // path.
        Picasso.with(mContext).load(Config.API+item.getThumb())
                .into((ImageView)holder.getView(R.id.ivNewpic));
        // Only status 1 shows the approved label; 0, 2 or any other value shows the not-approved
        // label.
        holder.setText(R.id.tvState,item.getStatus()==1?"已通过":"未通过");
    }

}
