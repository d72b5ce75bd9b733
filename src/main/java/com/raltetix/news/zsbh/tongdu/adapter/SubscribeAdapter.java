/*
 * Lists subscription entries in a RecyclerView with a circular logo, a name and a description, and
 * forwards a tap on a row's item layout to the listener as that row's position. setItems replaces
 * the backing list and refreshes every row. The listener is read at click time, so setListener can
 * be called before or after binding.
 */
package com.raltetix.news.zsbh.tongdu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.tongdu.bean.TDHeadlistBean;
import com.raltetix.news.zsbh.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TDHeadlistBean.DataBean.ViewClasssBean> items = new ArrayList<>();
    private Context context;
    private OnSubscribeClickListener listener;

    public SubscribeAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<TDHeadlistBean.DataBean.ViewClasssBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Null parent: the row root's XML layout parameters are dropped, and RecyclerView falls
        // back to default layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_subscribe_list, null);
        return  new SubscribeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast is unchecked; it holds because onCreateViewHolder only creates
        // SubscribeViewHolder.
        SubscribeViewHolder holder = (SubscribeViewHolder) viewHolder;
        ImageLoader.load(items.get(position).getImageUrl(),
                holder.logo, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
        holder.title.setText(items.get(position).getName());
        holder.content.setText(items.get(position).getDescription());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports only the position captured at bind time; the item itself is not
                    // passed, so the receiver looks it up in its own data.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SubscribeViewHolder extends RecyclerView.ViewHolder {

        private ImageView logo;
        private TextView title;
        private TextView content;
        private LinearLayout item;

        public SubscribeViewHolder(View itemView) {
            super(itemView);
            this.logo = itemView.findViewById(R.id.iv_logo);
            this.title = itemView.findViewById(R.id.tv_title);
            this.content = itemView.findViewById(R.id.tv_content);
            item = itemView.findViewById(R.id.ll_item);
        }
    }

    public void setListener(OnSubscribeClickListener listener) {
        this.listener = listener;
    }

    public interface OnSubscribeClickListener {
        void onItemClick(int position);
    }
}
