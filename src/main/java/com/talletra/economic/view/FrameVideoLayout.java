/*
 * Frame showing a swipeable pager of video cover images with a "current/total" counter.
 * Construction inflates layout_video and binds the pager and counter. The caller then passes image
 * paths with setParameter and calls over, which attaches an adapter that builds one VideoFragment
 * per path. Cover size comes from the static width and height fields, which init sets and every
 * VideoFragment reads.
 */
package com.talletra.economic.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.R;
import com.talletra.economic.ui.AbsUI;
import com.talletra.economic.util.Preference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FrameVideoLayout extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Static, so shared by all instances and readable from the static VideoFragment; the most
     * recent init sets them.
     */
    private static int width;
    private static int height;
    @InjectView(R.id.view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.pager_size)
    TextView mPagerSize;
    private ArrayList<String> objects;

    public FrameVideoLayout(Context context) {
        super(context);
        init(context);
    }

    public FrameVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FrameVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FrameVideoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        width = Preference.newInstance(context).getScreenWidth();
        // Fixed 1080:600 ratio; multiplying before dividing keeps integer precision, e.g. 720 px
        // wide gives 720 * 600 / 1080 = 400 px high.
        height = width * 600 / 1080;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video, null);
        // Fills mViewPager and mPagerSize from views inside the inflated layout.
        ButterKnife.inject(this, view);
        addView(view);
    }

    /**
     * Only stores the list; nothing is shown until over is called. Returns this so the two calls
     * can be chained.
     */
    public FrameVideoLayout setParameter(ArrayList<String> objs) {
        this.objects = objs;
        return this;
    }

    /**
     * A null or empty list shows a toast and leaves the pager without an adapter; otherwise
     * fragments are managed by the activity's support fragment manager.
     */
    public void over(AbsUI activity) {
        if (objects == null || objects.size() <= 0) {
            activity.makeToast("没有图片文件");
        } else {
            mViewPager.setAdapter(new VideoPagerAdapter(activity.getSupportFragmentManager()));
            mViewPager.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position is zero-based, so the first of three pages reads "1/3".
        mPagerSize.setText((position + 1) + "/" + objects.size());
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class VideoPagerAdapter extends FragmentPagerAdapter {

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // One fragment per path, created when the manager holds none yet for that position.
            return VideoFragment.get(objects.get(position));
        }

        @Override
        public int getCount() {
            return objects.size();
        }
    }

    static class VideoPlayClick implements OnClickListener {
        private String sMediaUrl;
        private ImageView mPlay;
        private VideoView mVideoView;

        /**
         * Used as a play-button handler: hides the cover image, reveals the VideoView and starts
         * playing the given path; the completion listener does nothing.
         */
        public VideoPlayClick(String mediaUrl, ImageView playView, VideoView videoView) {
            super();
            sMediaUrl = mediaUrl;
            mPlay = playView;
            mVideoView = videoView;
        }

        @Override
        public void onClick(View v) {
            mPlay.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setVideoPath(sMediaUrl);
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            mVideoView.requestFocus();
            mVideoView.start();
        }
    }

    public static class VideoFragment extends Fragment {
        public static VideoFragment get(String imgUrl) {
            Bundle bundle = new Bundle();
            // The path travels in the fragment arguments under "obj", so a fragment rebuilt by the
            // system keeps its path.
            bundle.putString("obj", imgUrl);
            VideoFragment f = new VideoFragment();
            f.setArguments(bundle);
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            String url = getArguments().getString("obj");
            final View v = inflater.inflate(R.layout.pager_item_video, container, false);
            ImageView ivVideoImg = (ImageView) v.findViewById(R.id.video_image_view);
            // Fixed host prefix plus the path; the image is scaled to the shared width and height
            // and centre-cropped to fill it.
            Picasso.with(getActivity()).load("http://media-app.example:8090" + url).resize(width, height).centerCrop()
                    .into(ivVideoImg);
            return v;
        }
    }
}
