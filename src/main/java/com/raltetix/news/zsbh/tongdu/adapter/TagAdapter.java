/*
 * Holds news tags for a RecyclerView in one of two layouts, chosen once at construction. In
 * editMode, rows use news_tab_item with a delete icon shown according to each tag's isEdit flag;
 * otherwise they use news_tab_more_item. setTags, addTag and removeTag change the list and refresh
 * all rows, setEditable flips every tag's edit flag, and getIds joins the tag ids into one string.
 * A tap on a row reports the mode and the position to the listener.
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
import com.raltetix.news.zsbh.tongdu.bean.NewsTagBean;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NewsTagBean.DataBean> tags;
    private Context context;
    private OnTagTouchListener listener;
    /**
     * Fixed for the adapter's lifetime; it decides both which layout is inflated and whether the
     * delete icon is set at bind time.
     */
    private boolean editMode;

    public TagAdapter(Context context, boolean editMode, OnTagTouchListener listener) {
        this.context=context;
        this.editMode = editMode;
        this.listener = listener;
        tags = new ArrayList<>();
    }

    public void setTags(List<NewsTagBean.DataBean> items) {
        tags.clear();
        tags.addAll(items);
        notifyDataSetChanged();
    }

    public void addTag(NewsTagBean.DataBean item) {
        tags.add(item);
        notifyDataSetChanged();
    }

    /**
     * A position at or past the end returns null and changes nothing; a negative position reaches
     * tags.get, which throws.
     */
    public NewsTagBean.DataBean removeTag(int position) {
        if (position < tags.size()) {
            NewsTagBean.DataBean item = tags.get(position);
            tags.remove(position);
            notifyDataSetChanged();
            return item;
        }
        return null;
    }

    /**
     * Joins the ids with commas and cuts off the trailing comma: ids 5, 8 and 13 give "5,8,13",
     * and an empty list gives an empty string.
     */
    public String getIds() {
        String ids = "";
        if (tags.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (NewsTagBean.DataBean bean : tags) {
                buffer.append(bean.getId() + ",");
            }
            String temp = buffer.toString();
            ids = temp.substring(0, temp.length() - 1);
        }
        return ids;
    }

    /**
     * Writes the flag into the tag beans themselves; tags added later keep whatever flag they
     * already carry.
     */
    public void setEditable(boolean editable) {
        for (NewsTagBean.DataBean bean : tags) {
            bean.setEdit(editable);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (editMode) {
            View view = LayoutInflater.from(context).inflate(R.layout.news_tab_item,null);
            return new TagViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.news_tab_more_item,null);
            return new TagViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TagViewHolder viewHolder =(TagViewHolder) holder;
        viewHolder.title.setText(tags.get(position).getName());
        // Visibility is set on every bind in edit mode, so a recycled row always reflects the
        // current tag's flag.
        if (editMode) {
            viewHolder.deleteIcon.setVisibility(tags.get(position).isEdit()?View.VISIBLE:View.GONE);
        }
        viewHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the constant editMode and the bound position; the listener decides
                    // what a tap means in each mode.
                    listener.onTagTouch(editMode, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }


    class TagViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView deleteIcon;
        LinearLayout content;
        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_news_tab);
            deleteIcon = itemView.findViewById(R.id.iv_news_tab_delete);
            content = itemView.findViewById(R.id.ll_tag_content);
        }
    }

    public interface OnTagTouchListener {
        void onTagTouch(boolean editMode, int position);
    }
}
