/*
 * Builds a news feed whose first row is a header of up to four channel shortcuts plus a show-more
 * control, followed by one row for each subscription news item. getItemViewType marks position 0
 * as the header, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the
 * header from headerData or a news row from data at the position minus one. Every tap goes to one
 * OnNewsActionListener as an action code and a position: news rows send their adapter position,
 * header elements send negative codes. setHeaderData and setData each replace their own list and
 * redraw the whole feed, and can be called in either order.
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
import com.raltetix.news.zsbh.tongdu.bean.TDSubscriptionsListBean;
import com.raltetix.news.zsbh.util.ImageLoader;
import com.raltetix.news.zsbh.weiget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TongDuNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * View type of the header row; it differs from the 0 that the base getItemViewType returns for
     * all other rows, which is how onCreateViewHolder tells the two apart.
     */
    private int headerViewType = 1001;
    private OnNewsActionListener listener;
    /**
     * News items; the item at index i is shown at adapter position i + 1 because the header takes
     * position 0.
     */
    private List<TDSubscriptionsListBean.DataBean> data = new ArrayList<>();
    /**
     * Channel entries for the header; only the first four are shown.
     */
    private List<TDHeadlistBean.DataBean.ViewClasssBean> headerData = new ArrayList<>();

    public TongDuNewsAdapter(Context context, OnNewsActionListener listener) {
        this.context = context;
        this.listener = listener;
    }
    /**
     * Copies the list, so a null list makes addAll throw; the whole feed is redrawn, news rows
     * included.
     */
    public void setHeaderData(List<TDHeadlistBean.DataBean.ViewClasssBean> list){
        this.headerData.clear();
        this.headerData.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Copies the news list and redraws every row, the header included.
     */
    public void setData(List<TDSubscriptionsListBean.DataBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than headerViewType gets a news row, so another row kind would need its
        // own branch ahead of this else.
        if (viewType == headerViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.header_tong_du_news_list, null);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tong_du_news_list, null);
            return new NewsViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Branches on the holder class; getItemViewType gives position 0, and only position 0, a
        // HeaderViewHolder, so this agrees with the position.
        if (holder instanceof NewsViewHolder) {
            // Shifts past the header: adapter position 1 reads data index 0, position 5 reads
            // index 4.
            int newsDataIndex = position - 1;
            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            newsViewHolder.sourceNameView.setText(data.get(newsDataIndex).getParentClassName());
            newsViewHolder.titleView.setText(data.get(newsDataIndex).getTitle());
            newsViewHolder.timeView.setText(data.get(newsDataIndex).getPostDateTimeFormat());
            // Adding to an empty string turns the count into text; an int passed straight to
            // setText would be taken as a string resource id.
            newsViewHolder.commentCountView.setText("" + data.get(newsDataIndex).getCommentCount());
            newsViewHolder.zambiaCountView.setText("" + data.get(newsDataIndex).getZambiaCount());
            // The channel logo loads as a circle and the article picture as a plain image, each
            // with its own placeholder.
            ImageLoader.load(data.get(newsDataIndex).getClassifyImg(), newsViewHolder.logoView, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
            ImageLoader.load(data.get(newsDataIndex).getImgSrc(), newsViewHolder.imageView, R.mipmap.default_image, ImageLoader.SHAPE_PLAIN, true);
            newsViewHolder.listItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Action 0 with the adapter position, not the data index; the first news
                        // item reports 1, so reaching the same entry in the setData list means
                        // subtracting 1.
                        listener.onNewsAction(0, position);
                    }
                }
            });
            newsViewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Actions 1, 2 and 3 mark share, comment and like taps on the same row,
                        // each with the same adapter position.
                        listener.onNewsAction(1, position);
                    }
                }
            });
            newsViewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNewsAction(2, position);
                    }
                }
            });
            newsViewHolder.fabulousLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNewsAction(3, position);
                    }
                }
            });
        } else if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The header row is always present, so an empty channel list hides its content with
            // GONE, collapsing its space, instead of removing the row.
            if (headerData.size() == 0) {
                headerViewHolder.headLayout.setVisibility(View.GONE);
            } else if (headerData.size() == 1) {
                headerViewHolder.headLayout.setVisibility(View.VISIBLE);
                headerViewHolder.twoLayout.setVisibility(View.INVISIBLE);
                headerViewHolder.threeLayout.setVisibility(View.INVISIBLE);
                headerViewHolder.fourLayout.setVisibility(View.INVISIBLE);
                ImageLoader.load(headerData.get(0).getImageUrl(), headerViewHolder.imageOne, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
                headerViewHolder.nameOne.setText(headerData.get(0).getName());
            } else if (headerData.size() == 2) {
                headerViewHolder.headLayout.setVisibility(View.VISIBLE);
                headerViewHolder.twoLayout.setVisibility(View.VISIBLE);
                headerViewHolder.threeLayout.setVisibility(View.INVISIBLE);
                headerViewHolder.fourLayout.setVisibility(View.INVISIBLE);
                ImageLoader.load(headerData.get(0).getImageUrl(), headerViewHolder.imageOne, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
                ImageLoader.load(headerData.get(1).getImageUrl(), headerViewHolder.imageTwo, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
                headerViewHolder.nameOne.setText(headerData.get(0).getName());
                headerViewHolder.nameTwo.setText(headerData.get(1).getName());
            } else if (headerData.size() == 3) {
                headerViewHolder.headLayout.setVisibility(View.VISIBLE);
                headerViewHolder.twoLayout.setVisibility(View.VISIBLE);
                headerViewHolder.threeLayout.setVisibility(View.VISIBLE);
                headerViewHolder.fourLayout.setVisibility(View.INVISIBLE);
                ImageLoader.load(headerData.get(0).getImageUrl(), headerViewHolder.imageOne, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
                ImageLoader.load(headerData.get(1).getImageUrl(), headerViewHolder.imageTwo, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
                ImageLoader.load(headerData.get(2).getImageUrl(), headerViewHolder.imageThree, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
                headerViewHolder.nameOne.setText(headerData.get(0).getName());
                headerViewHolder.nameTwo.setText(headerData.get(1).getName());
                headerViewHolder.nameThree.setText(headerData.get(2).getName());
            } else {
                headerViewHolder.headLayout.setVisibility(View.VISIBLE);
                headerViewHolder.headLayout.setVisibility(View.VISIBLE);
                headerViewHolder.twoLayout.setVisibility(View.VISIBLE);
                headerViewHolder.threeLayout.setVisibility(View.VISIBLE);
                headerViewHolder.fourLayout.setVisibility(View.VISIBLE);
                ImageLoader.load(headerData.get(0).getImageUrl(), headerViewHolder.imageOne, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
                ImageLoader.load(headerData.get(1).getImageUrl(), headerViewHolder.imageTwo, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
                ImageLoader.load(headerData.get(2).getImageUrl(), headerViewHolder.imageThree, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
                ImageLoader.load(headerData.get(3).getImageUrl(), headerViewHolder.imageFour, R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
                headerViewHolder.nameOne.setText(headerData.get(0).getName());
                headerViewHolder.nameTwo.setText(headerData.get(1).getName());
                headerViewHolder.nameThree.setText(headerData.get(2).getName());
                headerViewHolder.nameFour.setText(headerData.get(3).getName());
            }
            // Every header tap reuses action 0, so only the negative position tells it apart from
            // a news-row tap, which reports 1 or more; show more sends -5.
            headerViewHolder.showMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNewsAction(0, -5);
                    }
                }
            });

            // The code names the slot counted from one rather than an index into headerData: slot
            // one sends -1 and shows headerData entry 0.
            headerViewHolder.oneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNewsAction(0, -1);
                    }
                }
            });
            headerViewHolder.twoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNewsAction(0, -2);
                    }
                }
            });
            headerViewHolder.threeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNewsAction(0, -3);
                    }
                }
            });
            headerViewHolder.fourLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNewsAction(0, -4);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty news list still gives a count of 1 and the
        // header is bound.
        return data.size() + 1;
    }

    /**
     * Holds the views of one news row, including the four tap targets that map to actions 0 to 3.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView sourceNameView;
        TextView titleView;
        TextView timeView;
        ImageView logoView;
        ImageView imageView;
        TextView commentCountView;
        TextView zambiaCountView;
        LinearLayout listItemLayout;
        LinearLayout shareLayout;
        LinearLayout commentLayout;
        LinearLayout fabulousLayout;

        public NewsViewHolder(View itemView) {
            super(itemView);
            sourceNameView = itemView.findViewById(R.id.tv_name);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            logoView = itemView.findViewById(R.id.iv_logo);
            imageView = itemView.findViewById(R.id.iv_img);
            listItemLayout = itemView.findViewById(R.id.ll_list_item);
            shareLayout = itemView.findViewById(R.id.ll_share);
            commentLayout = itemView.findViewById(R.id.ll_comment);
            fabulousLayout = itemView.findViewById(R.id.ll_fabulous);
            commentCountView = itemView.findViewById(R.id.tv_comment_count);
            zambiaCountView = itemView.findViewById(R.id.tv_zambia_count);
        }
    }

    /**
     * Holds the header views: the outer layout whose visibility follows the channel count, four
     * slots each pairing a circular image with a name, and the show-more text.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout headLayout;
        private LinearLayout oneLayout;
        private LinearLayout twoLayout;
        private LinearLayout threeLayout;
        private LinearLayout fourLayout;
        private TextView showMoreView;
        private CircleImageView imageOne;
        private CircleImageView imageTwo;
        private CircleImageView imageThree;
        private CircleImageView imageFour;
        private TextView nameOne;
        private TextView nameTwo;
        private TextView nameThree;
        private TextView nameFour;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headLayout = itemView.findViewById(R.id.ll_head);
            oneLayout = itemView.findViewById(R.id.ll_one);
            twoLayout = itemView.findViewById(R.id.ll_two);
            threeLayout = itemView.findViewById(R.id.ll_three);
            fourLayout = itemView.findViewById(R.id.ll_four);
            showMoreView = itemView.findViewById(R.id.tv_show_more);
            imageOne = itemView.findViewById(R.id.civ_img_one);
            imageTwo = itemView.findViewById(R.id.civ_img_two);
            imageThree = itemView.findViewById(R.id.civ_img_three);
            imageFour = itemView.findViewById(R.id.civ_img_four);
            nameOne = itemView.findViewById(R.id.tv_one);
            nameTwo = itemView.findViewById(R.id.tv_two);
            nameThree = itemView.findViewById(R.id.tv_three);
            nameFour = itemView.findViewById(R.id.tv_four);
        }
    }

    /**
     * Only position 0 is the header; every other position takes the base default type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        }
        return super.getItemViewType(position);
    }

    public void setOnNewsActionListener(OnNewsActionListener listener) {
        this.listener = listener;
    }

    public interface OnNewsActionListener {
        /**
         * @params action 动作 0 点击列表条目， 1分享 2评论 3点赞
         * @params position -1 频道1  -2 频道2 -3频道3 -4 频道4  -5 更多
         * */
        void onNewsAction(int action, int position);
    }

}
