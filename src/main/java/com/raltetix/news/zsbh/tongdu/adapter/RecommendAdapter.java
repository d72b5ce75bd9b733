/*
 * Renders a feed of recommended articles in a ListView with five row layouts, chosen from each
 * article's image type: small image, big image, three images, two images, or text for any other
 * type. getView inflates the layout for the row's type once and caches its views in a
 * RecommendViewHolder. It then fills in the title, the optional source, the formatted post time
 * and the images for that type, prefixing a fixed host to any image path that does not start with
 * http. setArticles, addArticles and removeArticle change the list and refresh the view, and each
 * row's close area reports its position and view to the listener.
 */
package com.raltetix.news.zsbh.tongdu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import app.bean.RecommendArticle;
import com.raltetix.news.zsbh.util.DateUtils;
import com.raltetix.news.zsbh.util.DeviceUtil;
import com.raltetix.news.zsbh.util.ImageLoader;
import com.raltetix.news.zsbh.util.ScreenUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {

    /**
     * Created empty in the constructor and only mutated afterwards, never reassigned, so
     * getArticles returns the same list the adapter renders.
     */
    private List<RecommendArticle> articles;
    private Activity activity;
    private OnArticleClickListener listener;

    public RecommendAdapter(Activity activity, OnArticleClickListener listener) {
        this.activity = activity;
        articles = new ArrayList<>();
        this.listener = listener;
    }

    public void setArticles(List<RecommendArticle> items) {
        this.articles.clear();
        this.articles.addAll(items);
        notifyDataSetChanged();
    }

    public void addArticles(List<RecommendArticle> items) {
        articles.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Live list, not a copy.
     */
    public List<RecommendArticle> getArticles() {
        return articles;
    }

    /**
     * Removes by index and redraws; an out-of-range position throws from List.remove.
     */
    public void removeArticle(int position) {
        articles.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Types 1, 2, 3 and 5 map to themselves, and every other image type, such as 0 or 4, falls to
     * 4, the text layout.
     */
    @Override
    public int getItemViewType(int position) {
        RecommendArticle item = articles.get(position);
        if (item.getImageType() == 1) {
            return 1;
        } else if (item.getImageType() == 2) {
            return 2;
        } else if (item.getImageType() == 3) {
            return 3;
        } else if (item.getImageType() == 5) {
            return 5;
        }
        return 4;
    }

    /**
     * Six slots cover the type numbers 0 to 5, since ListView needs each returned type to be below
     * this count; 0 is never returned.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        RecommendViewHolder holder;
        // ListView offers a recycled convertView only for the same view type, so the cached holder
        // matches this row's layout.
        if (convertView == null) {
            holder = new RecommendViewHolder();
            if (type == 1) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.recommend_small_image, null);
                holder.title = convertView.findViewById(R.id.tv_title);
                holder.image = convertView.findViewById(R.id.iv_img);
                holder.source = convertView.findViewById(R.id.tv_source);
                holder.time = convertView.findViewById(R.id.tv_time);
                holder.close = convertView.findViewById(R.id.rl_close);
            } else if (type == 2) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.recommend_big_img, null);
                holder.title = convertView.findViewById(R.id.tv_title);
                holder.bigImage = convertView.findViewById(R.id.iv_big_img);
                holder.source = convertView.findViewById(R.id.tv_source);
                holder.time = convertView.findViewById(R.id.tv_time);
                holder.close = convertView.findViewById(R.id.rl_close);
            } else if (type == 3) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.recommend_three_img, null);
                holder.title = convertView.findViewById(R.id.tv_title);
                holder.imageOne = convertView.findViewById(R.id.iv_one_img);
                holder.imageTwo = convertView.findViewById(R.id.iv_two_img);
                holder.imageThree = convertView.findViewById(R.id.iv_three_img);
                holder.source = convertView.findViewById(R.id.tv_source);
                holder.time = convertView.findViewById(R.id.tv_time);
                holder.close = convertView.findViewById(R.id.rl_close);
            } else if (type == 4) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.recommend_text, null);
                holder.title = convertView.findViewById(R.id.tv_title);
                holder.source = convertView.findViewById(R.id.tv_source);
                holder.time = convertView.findViewById(R.id.tv_time);
                holder.close = convertView.findViewById(R.id.rl_close);
                holder.source = convertView.findViewById(R.id.tv_source);
                holder.time = convertView.findViewById(R.id.tv_time);
                holder.close = convertView.findViewById(R.id.rl_close);
            } else if(type==5){
                convertView = LayoutInflater.from(activity).inflate(R.layout.recommend_two_img, null);
                holder.title = convertView.findViewById(R.id.tv_title);
                holder.imageOne = convertView.findViewById(R.id.iv_one_img);
                holder.imageTwo = convertView.findViewById(R.id.iv_two_img);
                holder.source = convertView.findViewById(R.id.tv_source);
                holder.time = convertView.findViewById(R.id.tv_time);
                holder.close = convertView.findViewById(R.id.rl_close);
            }
            // Holder fields the layout does not inflate stay null, for example image on a text
            // row; the binding below touches only the fields of the row's own type.
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }
        RecommendArticle item = articles.get(position);
        holder.title.setText(item.getTitle());
        String source = item.getSourceUrl();
        // The source is hidden when empty, and visibility is set in both branches, so a recycled
        // row does not keep the previous article's state.
        if (TextUtils.isEmpty(source)) {
            holder.source.setVisibility(View.GONE);
        } else {
            holder.source.setVisibility(View.VISIBLE);
            holder.source.setText(source);
        }
        // On a parse failure the time view is emptied, so a recycled row shows no earlier time.
        try {
            holder.time.setText(DateUtils.formatTime(item.getPostDateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.time.setText("");
        }
        if (type == 1) {
            // getImgSrc must not be null here, because startsWith is called on it.
            if (holder.image != null) {
                String url = item.getImgSrc();
                // Relative paths get the host prefix; anything starting with http, including
                // https, is used as is.
                if (!url.startsWith("http")) {
                    url = "https://cms.news.example" + url;
                }
                ImageLoader.loadImage(url, holder.image, R.mipmap.default_image, 0, true);
            }
        }
        if (type == 2) {
            if (holder.bigImage != null) {
                String url = item.getImgSrc();
                if (!url.startsWith("http")) {
                    url = "https://cms.news.example" + url;
                }
                ImageLoader.loadImage(url, holder.bigImage, R.mipmap.default_image, 0, true);
            }
        }
        if(type==5) {
            // Two-image rows: when imgSrcs is null or empty, nothing is loaded or resized, so a
            // recycled row keeps its earlier images.
            if (item.getImgSrcs() != null && item.getImgSrcs().length() != 0) {
                int screen = ScreenUtils.getScreenWidth(activity);
                // Each image is half of the screen width minus 40 dp, with height in a 338:208
                // ratio. On a 1080 px screen where dip2px(40) gives 120, size is (1080 - 120) / 2
                // = 480 and height is 480 * 208 / 338 = 295.
                int size = (screen - DeviceUtil.dip2px(40, activity)) / 2;
                int height = size  * 208 / 338;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, height);
                // Only the second image gets the 8 dp left margin; the first uses a fresh params
                // object with no margin.
                params.setMargins(DeviceUtil.dip2px(8, activity), 0, 0, 0);
                // A comma means several paths; without one, the whole string is a single path, and
                // the second slot is still loaded with an empty path so it does not show an old
                // image.
                if (item.getImgSrcs().indexOf(",") != -1) {
                    String[] imgs = item.getImgSrcs().split(",");
                    holder.imageOne.setLayoutParams(new LinearLayout.LayoutParams(size, height));
                    holder.imageTwo.setLayoutParams(params);
                    // split drops trailing empty strings, so "a," yields one element and takes the
                    // one-image branch, while "," yields none and loads nothing; with three or
                    // more paths, only the first two are shown.
                    if (imgs.length >= 1) {
                        if (imgs.length < 2) {
                            loadImage(holder.imageOne, imgs[0]);
                            loadImage(holder.imageTwo, "");
                        } else {
                            if (imgs.length < 3) {
                                loadImage(holder.imageOne, imgs[0]);
                                loadImage(holder.imageTwo, imgs[1]);
                            } else {
                                loadImage(holder.imageOne, imgs[0]);
                                loadImage(holder.imageTwo, imgs[1]);
                            }
                        }
                    }
                } else {
                    holder.imageOne.setLayoutParams(new LinearLayout.LayoutParams(size, height));
                    loadImage(holder.imageOne, item.getImgSrcs());
                    loadImage(holder.imageTwo, "");
                }
            }
        }

        if (type == 3) {
            if (item.getImgSrcs() != null && item.getImgSrcs().length() != 0) {
                int screen = ScreenUtils.getScreenWidth(activity);
                // Three-image rows divide the screen width minus 40 dp into thirds with a 4:3
                // shape: with 960 px left, each image is 320 by 240.
                int size = (screen - DeviceUtil.dip2px(40, activity)) / 3;
                int height = size * 3 / 4;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, height);
                // The second and third images share this one params object, which carries a 5 dp
                // left margin.
                params.setMargins(DeviceUtil.dip2px(5, activity), 0, 0, 0);
                // Missing paths are loaded as empty so that all three slots are rebound; any paths
                // after the third are ignored.
                if (item.getImgSrcs().indexOf(",") != -1) {
                    String[] imgs = item.getImgSrcs().split(",");
                    holder.imageOne.setLayoutParams(new LinearLayout.LayoutParams(size, height));
                    holder.imageTwo.setLayoutParams(params);
                    holder.imageThree.setLayoutParams(params);
                    if (imgs.length >= 1) {
                        if (imgs.length < 2) {
                            loadImage(holder.imageOne, imgs[0]);
                            loadImage(holder.imageTwo, "");
                            loadImage(holder.imageThree, "");
                        } else {
                            if (imgs.length < 3) {
                                loadImage(holder.imageOne, imgs[0]);
                                loadImage(holder.imageTwo, imgs[1]);
                                loadImage(holder.imageThree, "");
                            } else {
                                loadImage(holder.imageOne, imgs[0]);
                                loadImage(holder.imageTwo, imgs[1]);
                                loadImage(holder.imageThree, imgs[2]);
                            }
                        }
                    }
                } else {
                    holder.imageOne.setLayoutParams(new LinearLayout.LayoutParams(size, height));
                    loadImage(holder.imageOne, item.getImgSrcs());
                    loadImage(holder.imageTwo, "");
                    loadImage(holder.imageThree, "");
                }
            }
        }
        // Copied to a local so the anonymous listener can pass the row's close view; the position
        // is captured at bind time, and the listener is replaced on each getView.
        RelativeLayout close = holder.close;
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick(position,close);
                }
            }
        });
        return convertView;
    }

    /**
     * Shared by the two- and three-image rows; it applies the same http check and host prefix as
     * the single-image branches, and a null path throws.
     */
    private void loadImage(ImageView imageView, String path) {
        String url  = path;
        if (!url.startsWith("http")) {
            url = "https://cms.news.example" + url;
        }
        ImageLoader.loadImage(url, imageView, R.mipmap.default_image, 0, true);
    }

    public void setListener(OnArticleClickListener listener) {
        this.listener = listener;
    }

    class RecommendViewHolder {
        TextView title;
        ImageView image;
        ImageView bigImage;
        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
        TextView source;
        TextView time;
        RelativeLayout close;
    }

    public interface OnArticleClickListener {
        void onCloseClick(int position,View view);
    }
}
