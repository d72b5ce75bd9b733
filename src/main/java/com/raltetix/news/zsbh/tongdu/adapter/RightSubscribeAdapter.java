/*
 * Lists the subscription targets of one category, each row showing a circular logo, a description,
 * a follower count and a follow toggle. Taps are not acted on here: both the toggle and the row
 * body report the target id, which part was tapped and the opposite of the current follow flag to
 * OnRightClickListener. A row changes only when the caller pushes a new state through
 * updateFollowState or a new list through setData.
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
import com.raltetix.news.zsbh.tongdu.bean.RightSubscribeListBean;
import com.raltetix.news.zsbh.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RightSubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private OnRightClickListener listener;
    private List<RightSubscribeListBean.ChildList> data = new ArrayList<>();

    public RightSubscribeAdapter(Context context, OnRightClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies entries into the adapter's own list; a null list makes addAll throw.
     */
    public void setData(List<RightSubscribeListBean.ChildList> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Stops at the first entry with a matching id, so duplicate ids update only the first one; an
     * id not in the list changes nothing, yet the whole list is still redrawn. For example,
     * updateFollowState(7, true, 12) makes the row with id 7 show 已关注 and 12人关注 on its next bind.
     */
    public void updateFollowState(long id, boolean isFollow, int followCount) {
        for (RightSubscribeListBean.ChildList childList : data) {
            if (childList.getId() == id) {
                childList.setFollow(isFollow);
                childList.setFollowCount(followCount);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tong_du_subscribe_right, null);
        return new RightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        RightViewHolder holder = (RightViewHolder) viewHolder;
        holder.nameView.setText(data.get(position).getDetail());
        // The count gets the suffix 人关注 (people following), so 12 is shown as 12人关注.
        holder.countView.setText(data.get(position).getFollowCount() + "人关注");
        ImageLoader.load(data.get(position).getImageFile(), holder.logoView, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
        // Followed rows show 已关注 (followed), gray text and a selected button; other rows show 关注
        // (follow), red text and an unselected button.
        if (data.get(position).isFollow()) {
            holder.subscribeView.setText("已关注");
            holder.subscribeView.setSelected(true);
            holder.subscribeView.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.subscribeView.setText("关注");
            holder.subscribeView.setSelected(false);
            holder.subscribeView.setTextColor(Color.parseColor("#C11700"));
        }
        holder.subscribeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends 0 to mark a button tap and the opposite of the current flag as the
                    // requested state; the adapter's own flag stays as it is until
                    // updateFollowState.
                    listener.onRight(data.get(position).getId(), 0, !data.get(position).isFollow());
                }
            }
        });

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Same callback with 1 to mark a tap on the row body, still carrying the
                    // toggled flag.
                    listener.onRight(data.get(position).getId(), 1, !data.get(position).isFollow());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class RightViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView subscribeView;
        LinearLayout contentLayout;
        TextView countView;

        public RightViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_right_name);
            contentLayout = itemView.findViewById(R.id.ll_content);
            logoView = itemView.findViewById(R.id.iv_logo);
            subscribeView = itemView.findViewById(R.id.tv_subscribe);
            countView = itemView.findViewById(R.id.tv_sub_count);
        }
    }

    public void setOnRightClickListener(OnRightClickListener l) {
        this.listener = l;
    }

    public interface OnRightClickListener {
        /*
         * @params id 订阅的目标
         * @params itemId 条目的点击  0: 订阅按钮的点击  1：条目的点击
         * @params addOrCancel  true:关注  false:取消关注
         * */
        void onRight(long id, int itemId, boolean addOrCancel);
    }
}
