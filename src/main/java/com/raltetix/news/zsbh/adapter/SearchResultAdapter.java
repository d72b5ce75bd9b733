/*
 * Renders search results in one of two layouts chosen by media type: items of media type 3 use a
 * three-image row, and all others use a single-image row with text. Every bind colours the first
 * match of the current keyword red in the title, the source and the detail or description. Because
 * of this, setKeyword must be called with a non-null value before the list draws. Preferences in
 * PrefsFile gate the source line and the summary text on top of each item's own flags.
 */
package com.raltetix.news.zsbh.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import app.bean.AllSearchBean;
import com.raltetix.news.zsbh.util.ImageLoader;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    /**
     * These are the only two values getItemViewType returns. ListView hands back a recycled row
     * only of the same type, so the holder's layout always matches the branch taken.
     */
    private final int VIEW_TYPE_DATA_ONE_IMAGE = 2; // 1图
    private final int VIEW_TYPE_DATA_THREE_IMAGE = 1; // 多图
    private List<AllSearchBean.NewsSearchItemListBean> items;
    private Activity activity;
    private String searchKeyword;

    public SearchResultAdapter(Activity activity, List<AllSearchBean.NewsSearchItemListBean> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setKeyword(String keyWord) {
        searchKeyword = keyWord;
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
    public int getItemViewType(int position) {
        if (items.get(position).getMediaType() == 3) {
            // 多图
            return VIEW_TYPE_DATA_THREE_IMAGE;
        } else {
            // 一张图
            return VIEW_TYPE_DATA_ONE_IMAGE;
        }
    }

    /**
     * ListView needs every view type to be below this count; 8 covers both 1 and 2.
     */
    @Override
    public int getViewTypeCount() {
        return 4 * 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        // type decides which layout is inflated and, later, which branch fills it.
        int type = getItemViewType(position);
        SearchViewHolder holder = null;
        View v = null;

        if (converView == null) {
            holder = new SearchViewHolder();
            if (type == VIEW_TYPE_DATA_THREE_IMAGE) {
                v = View.inflate(activity, R.layout.all_search_three_pic, null);
                holder.image1 = v.findViewById(R.id.iv_one);
                holder.image2 = v.findViewById(R.id.iv_two);
                holder.image3 = v.findViewById(R.id.iv_three);

            } else {
                v = View.inflate(activity, R.layout.all_search_text_or_pic, null);
                holder.picture = v.findViewById(R.id.iv_pic);
                holder.playIcon = v.findViewById(R.id.item_news_play);
                holder.content = v.findViewById(R.id.tv_content);
                holder.typeIcon = v.findViewById(R.id.iv_type);
            }
            // These three views exist in both layouts, so they are looked up after either inflate.
            holder.title = v.findViewById(R.id.tv_title);
            holder.time = v.findViewById(R.id.tv_time);
            holder.source = v.findViewById(R.id.tv_source);
            v.setTag(holder);
        } else {
            v = converView;

            holder = (SearchViewHolder) v.getTag();
        }

        String title = items.get(position).getTitle();
        // indexOf finds only the first match. For example, the title "new key rules" with keyword
        // "key" gives index 4 and a red span from 4 to 7. An empty keyword gives index 0 and an
        // empty span, so nothing is coloured.
        int iTitle = title.indexOf(searchKeyword);

        if (iTitle != -1) {
            SpannableStringBuilder style = new SpannableStringBuilder(title);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), iTitle,
                    (iTitle + searchKeyword.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(style);
        } else {
            holder.title.setText(title);
        }
        // Flag 0 hides the time and 1 shows it with the formatted date. Any other value leaves the
        // visibility a recycled row already had.
        if (items.get(position).getIsShowPostDateTime() == 0) {
            holder.time.setVisibility(View.GONE);
        } else if (items.get(position).getIsShowPostDateTime() == 1) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(items.get(position).getPostDateTimeFormat());
        }
        // The app-wide IsShowSource preference overrides the item's own flag. The item flag is
        // only checked when the preference is non-zero.
        if (activity.getSharedPreferences("PrefsFile", Activity.MODE_PRIVATE).getInt("IsShowSource", 0) == 0) {
            // 是否显示来源
            holder.source.setVisibility(View.GONE);
        } else {
            // The source is made visible first, and the item's own flag may then hide it again.
            holder.source.setVisibility(View.VISIBLE);
            if (items.get(position).getIsShowSource() == 0) {
                holder.source.setVisibility(View.GONE);
            } else if (items.get(position).getIsShowSource() == 1) {
                holder.source.setVisibility(View.VISIBLE);
                String source = items.get(position).getSourceUrl();
                // The source URL gets the same first-match highlight as the title.
                int iSource = source.indexOf(searchKeyword);

                if (iSource != -1) {

                    SpannableStringBuilder style = new SpannableStringBuilder(source);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), iSource,
                            (iSource + searchKeyword.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.source.setText(style);

                } else {
                    holder.source.setText(source);
                }
            }
        }
        // 读数据
        if (type == VIEW_TYPE_DATA_THREE_IMAGE) {
            // 多图
            String str = items.get(position).getImgSrc();
            // A null or empty imgSrc changes none of the three images, so a recycled row keeps its
            // earlier pictures.
            if (str != null && str.length() != 0) {
                // A comma-separated list fills up to three images in order and hides the rest. For
                // example, "a,b" loads a and b and hides image3, and "a,b,c,d" loads only the
                // first three. "a," splits to a single element, because split drops trailing empty
                // strings, so only image1 is loaded.
                if (str.indexOf(",") != -1) {
                    // 有,
                    String[] imagePaths = str.split(",");
                    int count = imagePaths.length;
                    if (count >= 1) {
                        if (count < 2) {
                            loadImage(holder.image1, imagePaths[0]);
                            holder.image2.setVisibility(View.INVISIBLE);
                            holder.image3.setVisibility(View.INVISIBLE);
                        } else {
                            loadImage(holder.image1, imagePaths[0]);
                            if (count < 3) {
                                loadImage(holder.image2, imagePaths[1]);
                                holder.image2.setVisibility(View.VISIBLE);
                                holder.image3.setVisibility(View.INVISIBLE);
                            } else {
                                loadImage(holder.image2, imagePaths[1]);
                                loadImage(holder.image3, imagePaths[2]);
                                holder.image2.setVisibility(View.VISIBLE);
                                holder.image3.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // Without a comma the whole string is one path, and the second and third slots
                    // are hidden.
                    loadImage(holder.image1, str);
                    loadImage(holder.image2, "");
                    loadImage(holder.image3, "");
                    holder.image2.setVisibility(View.INVISIBLE);
                    holder.image3.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            //  一张图/视频
            String srcStr = items.get(position).getImgSrc();
            // An empty path hides both the picture and the play icon. Otherwise the play icon is
            // shown only for media type 2.
            if (TextUtils.isEmpty(srcStr)) {
                holder.picture.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.GONE);
            } else {
                holder.picture.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.GONE);
                ImageLoader.load(srcStr, holder.picture, R.mipmap.default_image, 0, true);
                if (items.get(position).getMediaType() == 2) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.playIcon.setVisibility(View.GONE);
                }
            }

            String tag = items.get(position).getTag();
            if (TextUtils.isEmpty(tag)) {
                holder.typeIcon.setVisibility(View.GONE);
            } else {
                holder.typeIcon.setVisibility(View.VISIBLE);
                // The tag is appended to the fixed host prefix without the http check that
                // loadImage makes.
                ImageLoader.load("https://cms.example" + tag, holder.typeIcon, R.mipmap.default_image, 0, true);
            }
            String contentSource = items.get(position).getDetail();
            String contentText = items.get(position).getDescription();
            // This is computed before the branch because both the detail path and the summary path
            // use it; description must be non-null here.
            int iContent = contentText.indexOf(searchKeyword);
            // 有详情内容
            if (!TextUtils.isEmpty(contentSource)) {
                // The order of preference is a keyword match inside the detail, then a match
                // inside the description, then the plain detail. For example, detail "intro" and
                // description "key point" with keyword "key" shows the description with "key" in
                // red.
                int icontentSource = contentSource.indexOf(searchKeyword);
                if (icontentSource != -1) {
                    // 显示详情
                    SpannableStringBuilder style = new SpannableStringBuilder(contentSource);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), icontentSource,
                            (icontentSource + searchKeyword.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.content.setText(style);
                } else {
                    if (iContent != -1) {
                        SpannableStringBuilder style = new SpannableStringBuilder(contentText);
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), iContent,
                                (iContent + searchKeyword.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.content.setText(style);
                    } else {
                        holder.content.setText(contentSource);
                    }
                }
            } else {
                // The summary shows only when both this preference and the item's IsShowSummary
                // are 1. Any other combination sets the detail, which is empty on this path.
                int isShowContent = activity.getSharedPreferences("PrefsFile", Activity.MODE_PRIVATE).getInt("IsShowSummary", 0);
                if (isShowContent == 1) {
                    // 显示内容且没有详情，则显示内容
                    if (items.get(position).getIsShowSummary() == 1) {// 0不显示,1显示
                        if (iContent != -1) {
                            SpannableStringBuilder style = new SpannableStringBuilder(contentText);
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), iContent,
                                    (iContent + searchKeyword.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.content.setText(style);
                        } else {
                            holder.content.setText(contentText);
                        }
                    } else {
                        holder.content.setText(contentSource);
                    }
                } else {
                    holder.content.setText(contentSource);
                }
            }


        }

        return v;
    }

    /**
     * Paths that do not start with "http" get the fixed host prefix, while both http and https
     * URLs pass through unchanged. For example, "/img/a.jpg" becomes the prefix followed by
     * "/img/a.jpg".
     */
    private void loadImage(ImageView image, String path) {
        if (!path.startsWith("http")) {
            path = "https://cms.example" + path;
        }
        ImageLoader.load(path, image, R.mipmap.default_image, 0, true);
    }

    /**
     * One holder type serves both layouts. Views missing from the inflated layout stay null, which
     * is why each getView branch touches only its own layout's fields.
     */
    class SearchViewHolder {
        private TextView time;
        private TextView source;
        private TextView title;
        private ImageView picture;
        private ImageView playIcon;
        private TextView content;
        private ImageView typeIcon;
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
    }
}
