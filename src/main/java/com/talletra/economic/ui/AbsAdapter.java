/*
 * Base list adapter over one backing list. getView asks the subclass for the row layout id through
 * newView, gets a Holder for that layout, then has bindView fill it from the item at that
 * position.
 */
package com.talletra.economic.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talletra.economic.util.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类给出条目布局(newView)并绑定数据(bindView)
 */
public abstract class AbsAdapter<T> extends BaseAdapter {

    protected Context mContext;

    /**
     * The list passed in is kept as given, so addData and clearDate change the caller's list too.
     */
    private List<T> mData;

    public AbsAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public AbsAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public abstract int newView(int position);

    public abstract void bindView(Holder holder, T item);

    /** 换成调用方的列表（此后与调用方共用这个列表，和构造时一样），null 表示清空 */
    public void refresh(List<T> data) {
        // A null argument becomes a fresh empty list, so getCount and getItem never see null.
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void clearDate() {
        mData.clear();
        notifyDataSetChanged();
    }

    public Holder getViewHolder(int position, View convertView, ViewGroup parent) {
        return Holder.get(mContext, convertView, parent, newView(position), position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across refresh or addData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = getViewHolder(position, convertView, parent);
        bindView(holder, getItem(position));
        return holder.getContentView();
    }
}
