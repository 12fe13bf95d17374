/*
 * Binds each of a merchant's goods to a list_item_goods row: the title, the current price and the
 * original price, both prefixed with the yuan sign, and, when the goods has pictures, the first
 * one loaded through Picasso.
 */
package com.talletra.economic.adapter;

import android.content.Context;

import com.talletra.economic.R;
import com.talletra.economic.data.MerchantInfo;
import com.talletra.economic.ui.AbsAdapter;
import com.talletra.economic.util.Holder;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 商家商品列表：名称、现价、原价和第一张图
 */
public class GoodsAdapter extends AbsAdapter<MerchantInfo.Goods> {

    public GoodsAdapter(Context context, List<MerchantInfo.Goods> goods) {
        super(context, goods);
    }

    @Override
    public int newView(int position) {
        return R.layout.list_item_goods;
    }

    @Override
    public void bindView(Holder holder, MerchantInfo.Goods item) {
        holder.setText(R.id.item_name, item.goods_title);
        holder.setText(R.id.item_value, "￥" + item.goods_price);
        holder.setText(R.id.item_des, "原价￥" + item.goods_src_price);
        // If goods_pic is null or empty, no image call is made and the item_img view is left as it
        // is.
        if (item.goods_pic != null && item.goods_pic.size() > 0) {
            // goods_pic entries are server paths, and the host prefix turns them into absolute
            // URLs; for example, "/a.jpg" becomes the host plus "/a.jpg".
            holder.setImageBuilder(R.id.item_img, Picasso.with(mContext).load("http://apptest.example:8090" + item.goods_pic.get(0)));
        }
    }
}
