/*
 * Feeds a list view with one text row per entry of a SparseArray of strings. Rows are inflated
 * from callshop_item with the application context, and the row's text view is cached in a holder
 * stored as the view's tag. setSelectedIndex records an index and asks attached views to refresh.
 */
package com.raltetix.news.zsbh.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raltetix.news.zsbh.AheadNews2Application;
import com.raltetix.news.zsbh.R;

public class CallShopAdapter extends BaseAdapter {

    private SparseArray<String> items;
    private int selectedIndex;

    public CallShopAdapter(SparseArray<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // SparseArray.get looks up by key, not by index, so this returns the string stored under
        // the key equal to position, or null when that key is absent.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // notifyDataSetChanged makes the attached list redraw its rows after the index changes.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CallShopViewHolder holder;
        View v;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // text view is cached. Otherwise the holder saved in the tag is reused, which avoids a
        // findViewById on every bind.
        if (convertView == null) {
            v = View.inflate(AheadNews2Application.getInstance().getApplicationContext(), R.layout.callshop_item, null);
            holder = new CallShopViewHolder();
            holder.textView = v.findViewById(R.id.call_shopitem);

            v.setTag(holder);
        } else {
            v = convertView;
            holder = (CallShopViewHolder) v.getTag();
        }
        holder.textView.setText(items.get(position));

        return v;
    }


}
