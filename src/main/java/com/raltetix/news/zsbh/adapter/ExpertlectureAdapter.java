/*
 * Lists expert lecture items with a thumbnail, title, status badge, speaker image, name, job and
 * question count. Rows are inflated from item_expertlecture and recycled through an
 * ExpertViewHolder kept in the tag. Tapping a row's ask area opens
 * ExpertlectureDetailChangeActivity for that item. The intent carries the item's
 * specialistExplainID and a gotodetail extra set to gotobottom.
 */
package com.raltetix.news.zsbh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.mine.ExpertlectureDetailChangeActivity;
import app.bean.ExpertlectureResult;
import com.raltetix.news.zsbh.util.ImageLoader;

import java.util.List;

public class ExpertlectureAdapter extends BaseAdapter {
    private Context context;
    private final List<ExpertlectureResult.DataBean.ItemsBean> items;

    public ExpertlectureAdapter(Context context, List<ExpertlectureResult.DataBean.ItemsBean> items) {
        this.context = context;
        this.items = items;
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
    public View getView(final int position, View converView, ViewGroup parent) {
        ExpertViewHolder holder;
        View v;

        if (converView == null) {
            holder = new ExpertViewHolder();
            v = View.inflate(context, R.layout.item_expertlecture, null);
            holder.thumbnail = v.findViewById(R.id.iv_thumbnails);
            holder.contentText = v.findViewById(R.id.tv_content_expertlectuer);
            holder.statusText = v.findViewById(R.id.tv_activitystatus);
            holder.image = v.findViewById(R.id.iv_image_expertlecture);
            holder.name = v.findViewById(R.id.tv_name_expertlecture);
            holder.job = v.findViewById(R.id.tv_job_expertlecture);
            holder.readQty = v.findViewById(R.id.tv_readqty_expertlecture);
            holder.askLayout = v.findViewById(R.id.ll_expertlecture_ask);
            v.setTag(holder);
        } else {
            v = converView;
            holder = (ExpertViewHolder) v.getTag();
        }

        // The click listener is replaced on each bind so its captured position belongs to the item
        // now shown, rather than to the item a recycled row last displayed.
        holder.askLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("specialistExplainID", items.get(position).getSpecialistExplainID());
                intent.putExtra("gotodetail", "gotobottom");

                // The activity is started from the context that was given to the constructor.
                intent.setClass(context, ExpertlectureDetailChangeActivity.class);
                context.startActivity(intent);
            }
        });
        ImageLoader.display(items.get(position).getThumbnails(), holder.thumbnail, R.mipmap.default_image, 0,true);
        holder.contentText.setText(items.get(position).getTitle());

        // Status strings map to a label and a background. "0" gives start_right_now, "1" gives
        // have_in_hand and "2" gives have_finished. Any other value sets neither, so the row keeps
        // whatever it last showed.
        String status = items.get(position).getActivityStatus();
        if (status.equals("0")) {
            holder.statusText.setText(R.string.start_right_now);
            holder.statusText.setBackgroundResource(R.drawable.bg_expertlture_going);
        } else if (status.equals("1")) {
            holder.statusText.setText(R.string.have_in_hand);
            holder.statusText.setBackgroundResource(R.drawable.bg_expertlture);
        } else if (status.equals("2")) {
            holder.statusText.setText(R.string.have_finished);
            holder.statusText.setBackgroundResource(R.drawable.bg_expertlture_overed);
        }


        ImageLoader.display(items.get(position).getImage(), holder.image, R.mipmap.pic, 1, true);
        holder.name.setText(items.get(position).getName());
        holder.job.setText(items.get(position).getJob());
        // The concatenation makes the argument a String, so the CharSequence overload of setText
        // is the one called.
        holder.readQty.setText(items.get(position).getQuestionQty() + "");


        return v;
    }

    /**
     * Holds both images, the five text views and the ask layout, all found once per inflated row.
     */
    private class ExpertViewHolder {
        private ImageView thumbnail;
        private TextView contentText, statusText, name, job, readQty;
        private ImageView image;
        private LinearLayout askLayout;
    }
}
