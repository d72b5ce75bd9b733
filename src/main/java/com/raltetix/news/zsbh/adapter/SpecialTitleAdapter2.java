/*
 * Shows one cell per classify, held in the adapter's own list and filled only by setData. The
 * checked flag lives on each Classify object. setCheckedPosition rewrites that flag and redraws
 * every cell, and onBindViewHolder reads it to pick the colours. A tap only passes the cell's
 * position to the listener; the checked cell moves only when setCheckedPosition is called.
 */
package com.raltetix.news.zsbh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;

import app.bean.SpecialTitleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The subject's title bar: one cell per classify. The checked classify is drawn in the theme
 * colour with a line under it; tapping a cell hands its position to the listener.
 */
public class SpecialTitleAdapter2 extends RecyclerView.Adapter<SpecialTitleAdapter2.TitleHolder> {

    private Context context;
    private String themeColor;
    private OnCheckTitleListener listener;
    private List<SpecialTitleInfo.Classify> titles;

    public SpecialTitleAdapter2(Context context, String themeColor, OnCheckTitleListener listener) {
        this.context = context;
        this.themeColor = themeColor;
        this.listener = listener;
        // setData copies the entries into this list, so later changes to the caller's list don't
        // reach the adapter, but the Classify objects are shared and setChecked changes them.
        titles = new ArrayList<>();
    }

    /**
     * Replaces the titles and checks the first one.
     */
    public void setData(List<SpecialTitleInfo.Classify> classifies) {
        titles.clear();
        titles.addAll(classifies);
        // With an empty list, position 0 is out of range, so nothing is checked.
        setCheckedPosition(0);
    }

    /**
     * Checks the classify at position and unchecks the others; a position outside the list is
     * ignored.
     */
    public void setCheckedPosition(int position) {
        if (position < 0 || position >= titles.size()) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            // Every entry is written, so afterwards exactly one classify is checked.
            titles.get(i).setChecked(i == position);
        }
        // A full refresh is used because both the old and the new checked cells change look.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TitleHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_special_title, viewGroup, false);
        return new TitleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleHolder holder, int position) {
        SpecialTitleInfo.Classify classify = titles.get(position);
        holder.title.setText(classify.getName());
        if (classify.isChecked()) {
            // themeColor must be a string Color.parseColor accepts, such as "#e76414"; any other
            // string throws IllegalArgumentException here.
            holder.title.setTextColor(Color.parseColor(themeColor));
            holder.line.setBackgroundColor(Color.parseColor(themeColor));
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.title.setTextColor(Color.parseColor("#333333"));
            // INVISIBLE rather than GONE keeps the line's space, so checked and unchecked cells
            // have the same height.
            holder.line.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays right after items move; it can be RecyclerView.NO_POSITION (-1), which
                    // setCheckedPosition ignores.
                    listener.onCheckTitle(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        TextView title;
        View line;

        TitleHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_special_title);
            line = itemView.findViewById(R.id.v_special_line);
        }
    }

    public interface OnCheckTitleListener {
        void onCheckTitle(int position);
    }
}
