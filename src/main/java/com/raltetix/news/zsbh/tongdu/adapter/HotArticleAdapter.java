/*
 * Feeds a ListView of hot articles, one row per item with no offset. Each row shows a circular
 * category icon, a rounded cover image, the title, the parent class name and a one-based rank.
 * setItems replaces the list and addItems appends to it, and both then refresh the view. getView
 * reads each item straight from the list by position.
 */
package com.raltetix.news.zsbh.tongdu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.tongdu.bean.HotArticleBean;
import com.raltetix.news.zsbh.util.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class HotArticleAdapter extends BaseAdapter {

    private Context context;
    private List<HotArticleBean.DataBean> items = new ArrayList<>();

    public HotArticleAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<HotArticleBean.DataBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items, so the ranks of new rows continue from the current count:
     * with 20 items, the first appended row shows 21.
     */
    public void addItems(List<HotArticleBean.DataBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotArticleViewHolder holder;
        if (convertView == null) {
            holder = new HotArticleViewHolder();
            // Null parent on inflate, so the XML root layout parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_acticle, null);
            holder.logo = convertView.findViewById(R.id.iv_article_logo);
            holder.bigImage = convertView.findViewById(R.id.iv_big_img);
            holder.content = convertView.findViewById(R.id.tv_article_content);
            holder.position = convertView.findViewById(R.id.tv_article_position);
            holder.name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (HotArticleViewHolder) convertView.getTag();
        }

        // 加载图标
        ImageLoader.load(items.get(position).getClassifyImg(),
                holder.logo, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
        // The same default image serves as the placeholder while loading and as the fallback when
        // loading fails.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image);
        // RoundedCorners takes its radius in pixels, so 24 is not scaled by screen density.
        options = options.transform(new RoundedCorners(24));
        //将图片变成圆角
        Glide.with(context)
                .load(items.get(position).getImgSrc())
                .apply(options)
                .into(holder.bigImage);
        holder.content.setText(items.get(position).getTitle());
        holder.name.setText(items.get(position).getParentClassName());
        // The rank is position plus one, so the first row shows 1.
        holder.position.setText((position + 1) + "");
        return convertView;
    }

    class HotArticleViewHolder {
        ImageView logo;
        ImageView bigImage;
        TextView content;
        TextView position;
        TextView name;
    }
}
