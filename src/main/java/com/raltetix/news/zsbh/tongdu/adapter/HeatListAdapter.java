/*
 * Binds a ranked list of heat entries into a ListView but leaves out the first three entries it is
 * given, so the row at adapter position p shows entry p+3 with a rank label of p+4. setItems
 * replaces the whole list together with the heatMode flag. That flag decides whether each row's
 * action button shows a vote state (isHeat) or a follow state (isCollection). A tap on the action
 * button goes to the listener from setListener, carrying the entry and the mode it was shown in.
 */
package com.raltetix.news.zsbh.tongdu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.tongdu.bean.HeatListBean;
import com.raltetix.news.zsbh.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeatListAdapter extends BaseAdapter {

    /**
     * Full list as passed to setItems, including the three leading entries that no row shows.
     */
    private List<HeatListBean.DataBean> items = new ArrayList<>();
    private Context context;
    private OnHeatClickListener listener;
    /**
     * Set on each setItems call and read both when rendering the action button and when reporting
     * its click.
     */
    private boolean heatMode;

    public HeatListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<HeatListBean.DataBean> list, boolean heatMode) {
        this.heatMode = heatMode;
        items.clear();
        // A null list makes addAll throw after clear has already emptied the adapter.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it reach the rows only after
     * notifyDataSetChanged is called.
     */
    public List<HeatListBean.DataBean> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // Three entries are held back: 10 entries give 7 rows, and 0 to 3 entries give 0 rows
        // rather than a negative count.
        if ((items.size() - 3) >= 0) {
            return (items.size() - 3);
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Same offset as getCount, so position 0 maps to the fourth entry.
        return items.get(position + 3);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HeatViewHolder holder;
        if (convertView == null) {
            holder = new HeatViewHolder();
            // Inflating with a null parent means the row root's XML layout parameters are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_sunscriber, null);
            holder.logo = convertView.findViewById(R.id.iv_logo);
            holder.title = convertView.findViewById(R.id.tv_title);
            holder.hot = convertView.findViewById(R.id.tv_hot);
            holder.action = convertView.findViewById(R.id.tv_sbs);
            holder.position = convertView.findViewById(R.id.tv_position);
            convertView.setTag(holder);
        }else {
            holder = (HeatViewHolder) convertView.getTag();
        }
        ImageLoader.load(items.get(position + 3).getImage(),
                holder.logo, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
        // The rank is one-based and continues after the three held-back entries, so position 0
        // shows 4.
        holder.position.setText(((position + 4) + ""));
        holder.title.setText(items.get(position + 3).getClassifyName());
        holder.hot.setText((items.get(position + 3).getValue()) + "热度");

        // Both branches set the selected state, text and colour (grey or white) on every bind, so
        // a recycled row never keeps the previous entry's button look.
        if (heatMode) {
            if (items.get(position + 3).isHeat()) {
                holder.action.setSelected(true);
                holder.action.setText("已打榜");
                holder.action.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.action.setSelected(false);
                holder.action.setText("打榜");
                holder.action.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            if (items.get(position + 3).isCollection()) {
                holder.action.setSelected(true);
                holder.action.setText(context.getString(R.string.tongdu_has_follow));
                holder.action.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.action.setSelected(false);
                holder.action.setText(context.getString(R.string.attention));
                holder.action.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        // Copied into a final local so the anonymous listener can read the holder; each bind
        // installs a new listener, so a recycled row reports its current position.
        final HeatViewHolder clickHolder = holder;
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String text = clickHolder.action.getText().toString().trim();
                    // The check reads the label rendered above, so in heat mode an entry already
                    // marked isHeat does not notify; in the other mode the labels come from string
                    // resources rather than this literal.
                    if (!text.equals("已打榜")) {
                        listener.onHeatList(items.get(position + 3),heatMode);
                    }
                }
            }
        });
        return convertView;
     }

    public void setListener(OnHeatClickListener listener) {
        this.listener = listener;
    }

    class HeatViewHolder {
        ImageView logo;
        TextView position;
        TextView title;
        TextView hot;
        TextView action;
    }

    public interface OnHeatClickListener {
        void onHeatList(HeatListBean.DataBean bean,boolean heatMode);
    }
}
