package com.raltetix.news.zsbh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raltetix.news.zsbh.R;

import java.util.List;

/**
 * Rows of the all_search_text_or_pic layout, one per item; the type icon and the views given
 * to the constructor are hidden once, when a row is made, and a subclass fills the rest.
 */
public abstract class TextOrPicAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items;
    private final int[] hiddenViewIds;

    protected TextOrPicAdapter(Context context, List<T> items, int... hiddenViewIds) {
        this.context = context;
        this.items = items;
        this.hiddenViewIds = hiddenViewIds;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.all_search_text_or_pic, parent, false);
            convertView.findViewById(R.id.iv_type).setVisibility(View.GONE);
            for (int id : hiddenViewIds) {
                convertView.findViewById(id).setVisibility(View.GONE);
            }
        }
        bindRow(convertView, items.get(position));
        return convertView;
    }

    /** Shows item in row, a view of the all_search_text_or_pic layout. */
    protected abstract void bindRow(View row, T item);
}
