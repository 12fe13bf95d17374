/*
 * Hosts the circle feed fragment and a post button. Tapping post starts FabiaoUI for a result, and
 * a RESULT_OK reply replaces the fragment with a new Personal_circle instance. The nested
 * CircleAdapter turns each Blog into a row with time fields, an image grid sized by the picture
 * count, a line of likers and a list of replies.
 */
package com.talletra.economic.blog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talletra.economic.R;
import com.talletra.economic.ui.AbsActionUI;
import com.talletra.economic.ui.AbsAdapter;
import com.talletra.economic.util.DateUtil;
import com.talletra.economic.util.Holder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 朋友圈：自己和关注的人的动态（Personal_circle），右上角发表，发表成功后重新加载
 */
public class Friend_circle extends AbsActionUI {

    /**
     * 屏幕宽度（像素），朋友圈列表据此计算正文折叠
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    /**
     * Request code that ties the FabiaoUI result to onActivityResult.
     */
    private static final int FABIAO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle);
        setTitle("朋友圈");
        setMoreText("发表");
        showCircle();
    }

    private void showCircle() {
        // replace discards the current fragment, so each call shows a new Personal_circle
        // instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, new Personal_circle()).commit();
    }

    @Override
    public void onMore() {
        super.onMore();
        startActivityForResult(new Intent(this, FabiaoUI.class), FABIAO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed post returns another result code and leaves the feed as it is.
        if (requestCode == FABIAO && resultCode == RESULT_OK) {
            showCircle();
        }
    }

    /**
     * 朋友圈的一条动态：发表人、正文、时间、图片（点开大图）、点赞的人和评论
     */
    public static class CircleAdapter extends AbsAdapter<Blog> {

        public CircleAdapter(Context context, List<Blog> data) {
            super(context, data);
        }

        @Override
        public int newView(int position) {
            return R.layout.mine_circle_item;
        }

        @Override
        public void bindView(Holder holder, final Blog item) {
            holder.setText(R.id.tv_name, item.getUsername());
            holder.setText(R.id.content, item.getMsg());
            // msg must be non-null; an empty message hides the text view.
            holder.setVisibility(R.id.content, item.getMsg().isEmpty() ? View.GONE : View.VISIBLE);
            // create_time holds Unix seconds as a string; for example, "1500000000" becomes
            // 1500000000000 ms, and a non-numeric value throws NumberFormatException.
            Date time = new Date(Long.valueOf(item.getCreate_time()) * 1000);
            holder.setText(R.id.tv_time, DateUtil.fromToday(time));
            holder.setText(R.id.tv_day, DateUtil.fromToDay(time));
            holder.setText(R.id.tv_month, DateUtil.fromToMonth(time) + "月");
            // The delete and comment buttons are always hidden in this feed.
            holder.setVisibility(R.id.delete, View.GONE);
            holder.setVisibility(R.id.bt_pinglun, View.GONE);

            NoScrollGridView grid = holder.getView(R.id.gridView);
            // path must be non-null; its size decides whether the grid shows and how many columns
            // it has.
            int size = item.getPath().size();
            grid.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            // One picture gives 1 column, two or four give 2 (four form a 2x2 block), and any
            // other count gives 3; five pictures, for example, fill rows of 3 and 2.
            grid.setNumColumns(size == 1 ? 1 : size == 2 || size == 4 ? 2 : 3);
            // Thumbnails are shown when there are any, and full paths otherwise. A tap opens the
            // full path list at the tapped position, so thumb and path must be in the same order.
            grid.setAdapter(new MyGridAdapter(item.getThumb().size() > 0 ? item.getThumb() : item.getPath(), mContext));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    intent.putExtra("position", position);
                    // Copied into an ArrayList because the extra needs one, which also requires
                    // Blog_path to be Parcelable.
                    intent.putParcelableArrayListExtra("data", new ArrayList<Blog_path>(item.getPath()));
                    mContext.startActivity(intent);
                }
            });

            String names = "";
            for (Blog_prizenames name : item.getPrizenames()) {
                // Names are joined with commas and no spaces, for example "Ann,Bo"; when nobody
                // has liked the post, the like row is hidden.
                names += (names.isEmpty() ? "" : ",") + name.getName();
            }
            holder.setVisibility(R.id.zan, names.isEmpty() ? View.GONE : View.VISIBLE);
            holder.setText(R.id.tv_share_names, names);

            ListView replies = holder.getView(R.id.friend_liuyan);
            replies.setVisibility(item.getReply().isEmpty() ? View.GONE : View.VISIBLE);
            // A new reply adapter is built on every bind; getReply must be non-null.
            replies.setAdapter(new PinglunAdapt(mContext, item.getReply()));
        }
    }
}
