/*
 * Drives a single-selection category list for a RecyclerView. setData copies the entries in,
 * onBindViewHolder paints each row by its checked flag, and a row tap moves that flag to the
 * tapped row and reports the position to OnLeftClickListener. The flag lives on the entry objects,
 * so the selection survives rebinds and goes wherever the next setData list puts it.
 */
package com.raltetix.news.zsbh.tongdu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.tongdu.bean.LeftSubscribeListBean;

import java.util.ArrayList;
import java.util.List;

public class LeftSubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Parsed by Color.parseColor each time a checked row binds, so it must be in a form parseColor
     * accepts or that bind throws IllegalArgumentException.
     */
    private String checkedColor;
    private OnLeftClickListener listener;
    private List<LeftSubscribeListBean.ParentList> data = new ArrayList<>();

    public LeftSubscribeAdapter(Context context, String checkedColor, OnLeftClickListener listener) {
        this.context = context;
        this.checkedColor = checkedColor;
        this.listener = listener;
    }

    /**
     * Copies into the adapter's own list, so later edits to the caller's list don't show until the
     * next call; a null list makes addAll throw.
     */
    public void setData(List<LeftSubscribeListBean.ParentList> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tong_du_subscrib_left, null);
        return new LeftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        LeftViewHolder holder = (LeftViewHolder) viewHolder;
        holder.nameView.setText(data.get(position).getServiceArticleType().getSerTypeName());
        // Checked rows use the configured color for the text and the indicator line over a tinted
        // background; unchecked rows use fixed dark text and blend the line into the background.
        if (data.get(position).isChecked()) {
            holder.nameView.setTextColor(Color.parseColor(this.checkedColor));
            holder.lineView.setBackgroundColor(Color.parseColor(this.checkedColor));
            holder.contentLayout.setBackgroundColor(Color.parseColor("#f9f9f9"));
        } else {
            holder.nameView.setTextColor(Color.parseColor("#222222"));
            holder.lineView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.contentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one row checked; tapping row 2 while row
                // 0 is checked leaves only row 2 checked, and the full refresh repaints both.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChecked(false);
                }
                data.get(position).setChecked(true);
                notifyDataSetChanged();
                // Called after the repaint is requested, with the adapter position, which here is
                // also the index into data.
                if (listener != null) {
                    listener.onLeft(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        this.listener = listener;
    }

    public interface OnLeftClickListener {
        void onLeft(int position);
    }

    class LeftViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        LinearLayout contentLayout;
        View lineView;

        public LeftViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_left);
            contentLayout = itemView.findViewById(R.id.ll_content);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }
}
