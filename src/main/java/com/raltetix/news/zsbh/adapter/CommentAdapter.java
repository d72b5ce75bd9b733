/*
 * Binds report comments to rows of item_comment_viewpager, showing each commenter's avatar, real
 * name, display time and comment text. Rows are recycled through a CommentViewHolder kept in the
 * view's tag. Every bind reads from the list given to the constructor, so that list's size sets
 * the row count.
 */
package com.raltetix.news.zsbh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.bean.interaction.ReportDetailResult;
import com.raltetix.news.zsbh.util.ImageLoader;
import com.raltetix.news.zsbh.util.LogUtil;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private final Context context;
    private final List<ReportDetailResult.DataBean.CommentListBean.ItemsBeanX> comments;

    public CommentAdapter(Context context, List<ReportDetailResult.DataBean.CommentListBean.ItemsBeanX> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        CommentViewHolder holder;
        View v;
        // Without a recycled row, the layout is inflated and its four views are looked up once and
        // cached in the holder; a recycled row reuses that holder.
        if (converView == null) {
            holder = new CommentViewHolder();
            v = View.inflate(context, R.layout.item_comment_viewpager, null);
            holder.header = v.findViewById(R.id.iv_report_comment_header);
            holder.name = v.findViewById(R.id.tv_report_comment_name);
            holder.time = v.findViewById(R.id.tv_report_comment_time);
            holder.content = v.findViewById(R.id.tv_report_commnent);
            v.setTag(holder);
        } else {
            v = converView;
            holder = (CommentViewHolder) v.getTag();
        }
        LogUtil.e("4651516516", "getView: " + comments.size());

        // All four views are set on every bind because a recycled row still shows the previous
        // comment's avatar and text.
        ImageLoader.display(comments.get(position).getImage(), holder.header, R.mipmap.pic, 1, true);
        holder.name.setText(comments.get(position).getRealName());
        holder.time.setText(comments.get(position).getCreateDateShow());
        holder.content.setText(comments.get(position).getCommentContent());


        return v;
    }

    /**
     * Private to the adapter, so getView reaches its fields directly.
     */
    private class CommentViewHolder {
        private ImageView header;
        private TextView name;
        private TextView time;
        private TextView content;
    }
}
