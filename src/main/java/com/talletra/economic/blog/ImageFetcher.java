/*
 * Reads every image in the device's external media store and groups them by album, keeping the
 * result in one shared instance. getImagesBucketList either returns the grouping built earlier or
 * rebuilds it first, and each call hands back a new list over the same album objects. The albums
 * keep the order in which they first appear in the query.
 */
package com.talletra.economic.blog;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从媒体库读出手机里的图片，按相册分组
 */
public class ImageFetcher {

    /**
     * One instance for the whole process; getInstance creates it on the first call.
     */
    private static ImageFetcher instance;

    private Context mContext;

    /**
     * Keyed by album id. A LinkedHashMap keeps albums in the order they were first met, which
     * comes from the date-added sort.
     */
    private Map<String, ImageBucket> mBuckets = new LinkedHashMap<String, ImageBucket>();

    /**
     * Set after the first build, so later calls can reuse mBuckets without querying again.
     */
    private boolean hasBuilt = false;

    private ImageFetcher(Context context) {
        mContext = context;
    }

    /**
     * Only the first caller's context is kept, and later contexts are ignored.
     */
    public static ImageFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new ImageFetcher(context);
        }
        return instance;
    }

    /**
     * refresh 为 true 时重新读媒体库，否则沿用上次读到的相册。每个相册内的图片按加入时间从旧到新。
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuilt) {
            buildImagesBucketList();
        }
        // The list is new, but it holds the same ImageBucket objects that the next rebuild clears
        // from the map.
        return new ArrayList<ImageBucket>(mBuckets.values());
    }

    private void buildImagesBucketList() {
        // Clearing first means a rebuild replaces albums and never appends to the old ones.
        mBuckets.clear();
        // The loop reads these columns by position, so 0 is id, 1 is path, 2 is album id and 3 is
        // album name; reordering this array changes what each getString reads.
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorting by DATE_ADDED ascending puts each album's images from oldest to newest. For
        // example, rows for albums A, B, A give two buckets, A first with two images.
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED);
        // A null cursor leaves no albums, but hasBuilt still becomes true, so an empty list is
        // cached until a refresh.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(2);
                ImageBucket bucket = mBuckets.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    // The album name is taken from the first row seen for that album id.
                    bucket.bucketName = cursor.getString(3);
                    bucket.imageList = new ArrayList<ImageItem>();
                    mBuckets.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.sourcePath = cursor.getString(1);
                bucket.imageList.add(item);
                bucket.count++;
            }
            cursor.close();
        }
        hasBuilt = true;
    }
}
