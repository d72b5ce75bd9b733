/*
 * Shows a list of month strings in a RecyclerView, renders each with a 月 suffix, and reports the
 * raw string of a tapped row to the listener given at construction. onCreateViewHolder delegates
 * to createMonthViewHolder, and onBindViewHolder binds only holders of its own type. The list is
 * kept by reference, so outside changes to it show up only after the caller notifies the adapter.
 */
package com.raltetix.news.zsbh.tongdu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;

import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter {
    
    private Context context;
    private List<String> months;
    private OnMonthClickListener listener;

    public MonthAdapter(Context context, List<String> months, OnMonthClickListener listener) {
        this.context = context;
        // Stored as given, not copied; a null list makes getItemCount throw.
        this.months = months;
        this.listener = listener;
    }

    @NonNull
    public MonthViewHolder createMonthViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it keeps the item's XML layout parameters
        // inside the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.recruit_item_popupwindow,parent,false);
        return  new MonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MonthViewHolder) {
            MonthViewHolder viewHolder = (MonthViewHolder) holder;
            // The suffix is for display only: "3" shows as 3月, but the listener receives "3".
            viewHolder.title.setText(months.get(position)+"月");
            // The position is captured at bind time, and a fresh listener replaces the old one on
            // each bind.
            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onMonthSelected(months.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createMonthViewHolder(viewGroup,i);
    }

    private class MonthViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        RelativeLayout rootLayout;

        public MonthViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv);
            rootLayout = itemView.findViewById(R.id.rel_item);
        }
    }

    public interface OnMonthClickListener {
        void onMonthSelected(String month);
    }
}
