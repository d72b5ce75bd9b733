/*
 * Shows a single-choice option list. Each row displays an item's text, and the chosen position
 * also gets a check mark and a caller-supplied text colour. The type given to the constructor
 * fixes the class every element of the untyped list is cast to, so an element of the wrong class
 * throws ClassCastException during binding.
 */
package com.raltetix.news.zsbh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.bean.volunteer.VolunteerStatu;
import com.raltetix.news.zsbh.bean.volunteer.VolunteerType;
import com.raltetix.news.zsbh.bean.volunteer.VolunteerTypeBean;

import java.util.List;

public class VolunteerOptionAdapter<T> extends BaseAdapter {
    Context context;
    List<Object> items;

    /**
     * Parsed with Color.parseColor whenever the selected row binds, so it must be a form that
     * method accepts, such as #RRGGBB or #AARRGGBB. Otherwise parseColor throws
     * IllegalArgumentException.
     */
    private String color;

    /**
     * -1 matches no row, so nothing is marked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;// 选中的位置
    private int type = 0;// 0、1、2 分别对应 VolunteerTypeBean、VolunteerStatu、VolunteerType

    public VolunteerOptionAdapter(Context context, List<Object> items, String color, int type) {

        this.context = context;
        this.items = items;
        this.color = color;
        this.type = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * This only stores the position; the screen changes once the caller triggers a redraw, for
     * example with notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {

        VolunteerOptionAdapter.VolunteerViewHolder holder;

        if (converView == null) {
            holder = new VolunteerOptionAdapter.VolunteerViewHolder();
            // Inflating against parent with attachToRoot false applies window_item's layout params
            // without adding the row to the parent; the list adds it itself.
            converView = LayoutInflater.from(context).inflate(R.layout.window_item, parent, false);
            holder.text = converView.findViewById(R.id.tv_text);
            holder.check = converView.findViewById(R.id.iv_choose);

            converView.setTag(holder);
        } else {
            holder = (VolunteerOptionAdapter.VolunteerViewHolder) converView.getTag();
        }
        // The background is reset on every bind so recycled rows look the same.
        converView.setBackgroundResource(R.drawable.list_back);
        if (type == 0) {
            VolunteerTypeBean.DataBean dataBean = (VolunteerTypeBean.DataBean) items.get(position);
            holder.text.setText(dataBean.getText());
        } else if (type == 1) {
            VolunteerStatu.VolunteerStatuBean dataBean = (VolunteerStatu.VolunteerStatuBean) items.get(position);
            holder.text.setText(dataBean.getText());
        } else if (type == 2) {
            VolunteerType dataBean = (VolunteerType) items.get(position);
            // Type 2 reads getName where the other two types read getText. A type outside 0 to 2
            // leaves whatever text a recycled row had.
            holder.text.setText(dataBean.getName());
        }

        if (selectedPosition == position) {
            holder.check.setVisibility(View.VISIBLE);

            holder.text.setTextColor(Color.parseColor(color));
        } else {
            holder.check.setVisibility(View.INVISIBLE);

            // Unselected rows use opaque 0x333333 grey. INVISIBLE rather than GONE keeps the check
            // mark's space, so the text stays in the same place.
            holder.text.setTextColor(0xff333333);
        }

        return converView;
    }

    class VolunteerViewHolder {

        TextView text;
        ImageView check;

    }
}
