/*
 * Shows search results as subscription rows with a circular logo, description, follower count and
 * follow button, drawn the same way as in the subscription lists. A follow-button tap sends the
 * result's id and the opposite of its follow flag to the OnSubscribeListener given to the
 * constructor. A tap elsewhere on the row sends the position to an OnItemClickListener that can
 * only be set through setOnItemClickListener. The shown follow state changes only when the caller
 * calls updateFollowState or setData.
 */
package com.raltetix.news.zsbh.tongdu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.tongdu.bean.SearchBean;
import com.raltetix.news.zsbh.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchSubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private OnSubscribeListener subscribeListener;
    private List<SearchBean.DataBean> data = new ArrayList<>();
    /**
     * Set only by setOnItemClickListener; until then row taps do nothing.
     */
    private OnItemClickListener itemClickListener;

    public SearchSubscribeAdapter(Context context, OnSubscribeListener subscribeListener) {
        this.context = context;
        this.subscribeListener = subscribeListener;
    }

    /**
     * Copies into the adapter's own list; a null list makes addAll throw.
     */
    public void setData(List<SearchBean.DataBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Changes only the follow flag of the first entry with a matching id and leaves its follower
     * count as it was, so the shown count does not move after a follow. An id not in the list
     * changes nothing but still redraws every row.
     */
    public void updateFollowState(long id, boolean isFollow) {
        for (SearchBean.DataBean bean : data) {
            if (bean.getId() == id) {
                bean.setFollow(isFollow);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_subscribe_list, null);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        SearchViewHolder holder = (SearchViewHolder) viewHolder;
        ImageLoader.load(data.get(position).getImageFile(), holder.logoView, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
        holder.nameView.setText(data.get(position).getDetail());
        // Count with a suffix, e.g. 5 is shown as 5人关注.
        holder.subView.setText(data.get(position).getFollowCount() + "人关注");
        if (data.get(position).isFollow()) {
            // Labels come from string resources; followed rows also get gray text and the selected
            // state, other rows red text and no selection.
            holder.subscribeView.setText(context.getString(R.string.tongdu_has_follow));
            holder.subscribeView.setSelected(true);
            holder.subscribeView.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.subscribeView.setText(context.getString(R.string.attention));
            holder.subscribeView.setSelected(false);
            holder.subscribeView.setTextColor(Color.parseColor("#C11700"));
        }
        holder.subscribeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subscribeListener != null) {
                    // Requests the opposite of the current flag; this adapter does not flip the
                    // flag itself.
                    subscribeListener.onSearchSubscribe(data.get(position).getId(), !data.get(position).isFollow());
                }
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The adapter position equals the index into data, because this list has no
                    // header row.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private ImageView logoView;
        private TextView nameView;
        private TextView subView;
        private TextView subscribeView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_logo);
            nameView = itemView.findViewById(R.id.tv_name);
            subView = itemView.findViewById(R.id.tv_sub);
            subscribeView = itemView.findViewById(R.id.tv_subscribe);
            itemLayout = itemView.findViewById(R.id.ll_item);
        }
    }


    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnSubscribeListener {
        /*
         * @params id 订阅的目标
         * @params addOrCancel  true:关注  false:取消关注
         * */
        void onSearchSubscribe(long id, boolean addOrCancel);
    }
}
