/*
 * Renders a list of subject sections, each a titled block whose articles are inflated as child
 * rows into a vertical container, with one of eight row layouts picked per article from its media
 * type, type and image type. Binding rebuilds every row of a section from scratch, applies display
 * switches read from the "PrefsFile" shared preferences and from the constructor flags, and wires
 * each row tap to open its article. Paging state lives in each section bean's page index:
 * replaceSpecialTitles sets it to 1, and each load request sends the current index, advances it,
 * then appends the returned articles to that bean. At most one inline video row is tracked at a
 * time, in currentViews, which the play, pause, resume and stop methods act on.
 */
package com.raltetix.news.zsbh.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.ArticleOpener;
import com.raltetix.news.zsbh.activity.news.ZhuangTiNew;
import app.bean.SpecialTitleAllListBean;
import app.bean.SpecialTitleListBean;
import com.raltetix.news.zsbh.bean.news.Article;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.util.DateUtils;
import com.raltetix.news.zsbh.util.DensityUtil;
import com.raltetix.news.zsbh.util.ImageLoader;
import com.raltetix.news.zsbh.util.PlayerOptions;
import com.raltetix.news.zsbh.util.ScreenUtils;
import com.raltetix.news.zsbh.util.ShareUtils;
import com.raltetix.news.zsbh.weiget.MediaController;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The context must be a ZhuangTiNew activity, because the image width calculations in bindArticles
 * cast it to that type.
 */
public class SpecialTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Section beans in display order; each holds its own article list and page index, and the
     * paging methods change both in place.
     */
    private List<SpecialTitleListBean> items;
    private Context context;
    /**
     * Sent as the SubjectId parameter with every page request.
     */
    private long subjectId;
    /**
     * When true, binding hides each section's name and its load-more area, and no load-more click
     * is wired.
     */
    private boolean hideHeader;
    /**
     * When true, rows show the article's channel name in the sub-source view and hide the source
     * view, and the bottom-bar check counts the sub-source view instead of the source view.
     */
    private boolean showSubSource;
    /**
     * Besides hiding comment counts, this also hides the media and recommendation tags, skips
     * wiring the inline video player, and makes the source view show the channel name instead of
     * the source URL.
     */
    private boolean hideCommentCount;
    /**
     * Gate on the source view: it is shown only when this is true and the IsShowSource preference
     * is nonzero.
     */
    private boolean showSource;
    /**
     * Receives full-screen requests and the paging results of the first section; the paging
     * callbacks call it without a null check, so it must be non-null when those run.
     */
    private SpecialListListener listener;
    /**
     * Views of the row whose video was last started by a cover tap; null until the first tap, and
     * read by stopVideo, playVideo, pauseVideo, resumeVideo and the two query methods.
     */
    private ArticleViews currentViews;

    /**
     * The list starts empty, so nothing shows until replaceSpecialTitles is called.
     */
    public SpecialTitleAdapter(Context context, long subjectId, boolean showSubSource, boolean hideCommentCount, boolean showSource, SpecialListListener listener) {
        this.context = context;
        this.subjectId = subjectId;
        this.showSubSource = showSubSource;
        this.hideCommentCount = hideCommentCount;
        this.showSource = showSource;
        this.listener = listener;
        items = new ArrayList<>();
    }

    public void setHideHeader(boolean hideHeader) {
        this.hideHeader = hideHeader;
    }

    /**
     * Each incoming bean's page index is reset to 1, so the first load-more click requests page 1.
     * The beans themselves are stored and later changed, so the caller's objects see the advanced
     * indexes and appended articles. An empty list leaves the adapter empty.
     */
    public void replaceSpecialTitles(List<SpecialTitleListBean> specialTitleListBeans) {
        items.clear();
        for (SpecialTitleListBean bean1 : specialTitleListBeans) {
            bean1.setPagerIndex(1);
        }
        items.addAll(specialTitleListBeans);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root's XML layout parameters are not resolved against
        // the RecyclerView.
        View converView = LayoutInflater.from(context).inflate(R.layout.special_content_view, null);
        SpecialContentHolder holder = new SpecialContentHolder(converView);
        // A non-recyclable holder is not reused for another position, so the holder captured by
        // the load-more click and by a running page request stays tied to the section it shows.
        holder.setIsRecyclable(false);
        return holder;
    }


    /**
     * Maps an article to the row layout code used by bindArticles: 6 video player, 7 two images, 3
     * three images, 2 big image, 5 live big image, 4 live small image, 1 single image, 0 text
     * only. The video test comes first, so media type 2 with type 2 or -2 and a non-empty media
     * URL gives 6 whatever the image type; the URL is read only when the first two tests pass.
     * Otherwise the image type decides, with type 8 or -8 turning 1 into 4 and 2 into 5; for
     * example image type 2 with type -8 gives 5, and image type 4 gives 0.
     */
    public int getArticleLayoutType(Article a) {
        if (a.getMediaType() == 2 && Math.abs(a.getType()) == 2 && a.getMediaUrl().length() > 0) {
            return 6;
        } else if (a.getImageType() == 1) {
            if (Math.abs(a.getType()) == 8) {
                return 4;
            } else {
                return 1;
            }
        } else if (a.getImageType() == 2) {
            if (Math.abs(a.getType()) == 8) {
                return 5;
            } else {
                return 2;
            }
        } else if (a.getImageType() == 3) {
            return 3;
        } else if (a.getImageType() == 5) {
            return 7;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Only SpecialContentHolder is ever created, so this cast always holds.
        SpecialContentHolder holder = (SpecialContentHolder) viewHolder;
        if (hideHeader) {
            holder.contentName.setVisibility(View.GONE);
            holder.loadView.setVisibility(View.GONE);
        } else {
            holder.contentName.setText(items.get(position).getSubjectClassifyName());
            //第一页不足五条时不显示加载更多
            if (items.get(position).getPagerIndex() == 1) {
                // This visibility is set only while the page index is still 1; once a page has
                // loaded, loadNextPage owns the load-more area and binding leaves it alone.
                if (items.get(position).getArticleList().size() < 5) {
                    holder.loadView.setVisibility(View.GONE);
                } else {
                    holder.loadView.setVisibility(View.VISIBLE);
                }
            }
            // The click captures this position and holder, and loadNextPage uses both to find the
            // section bean and to update this footer.
            holder.showMore.setOnClickListener(v -> loadNextPage(position, holder));
        }
        // Old rows are dropped first; without this a rebind would add a second copy of every
        // article under the first.
        holder.specialList.removeAllViews();
        bindArticles(items.get(position).getArticleList(), holder);
    }

    /**
     * Inflates one row per article and appends it to the holder's container, so it serves both a
     * full bind and loadNextPage, which passes only the new page. For each article it picks a
     * layout, collects that layout's views into a fresh ArticleViews, then applies image sizing,
     * title and summary rules, counts, post time, source, media tags, multi-image loading, read
     * colour and bottom-bar visibility in that order. The bottom-bar step must stay last because
     * it reads the visibility set by the earlier steps. An empty list adds nothing.
     */
    public void bindArticles(List<Article> articles, SpecialContentHolder holder) {
        for (final Article article : articles) {
            // Fields left null mark views that the chosen layout lacks; later steps test these
            // nulls rather than the layout code.
            ArticleViews views = new ArticleViews();
            View view;
            int articleType = getArticleLayoutType(article);
            // Only the two-image and three-image layouts fill image1 and image2, which the
            // multi-image steps below size and load.
            if (articleType == 7) {
                view = View.inflate(context, R.layout.item_news_twoimgs, null);
                views.image1 = view.findViewById(R.id.item_news_img1);
                views.image2 = view.findViewById(R.id.item_news_img2);
                views.imageCountLayout = view.findViewById(R.id.item_news_imgstag);
                views.imageCountView = view.findViewById(R.id.item_news_imgcount);
                views.videoTagImage = view.findViewById(R.id.item_news_videotag);
                views.bottomLayout = view.findViewById(R.id.item_bottom_linearlayout);
            } else if (articleType == 6) {//视频文章结构(媒体类型=：视频，类型=原创)
                view = View.inflate(context, R.layout.item_news_video, null);
                views.mainImage = view.findViewById(R.id.item_news_img);
                views.imageCountLayout = view.findViewById(R.id.item_news_imgstag);
                views.videoTagImage = view.findViewById(R.id.item_news_videotag);
                views.bottomLayout = view.findViewById(R.id.item_bottom_linearlayout);
                views.coverImage = view.findViewById(R.id.cover_image);
                views.videoView = view.findViewById(R.id.video_texture_view);
                views.mediaController = view.findViewById(R.id.media_controller);
                views.coverStopPlay = view.findViewById(R.id.cover_stop_play);
                views.loadingView = view.findViewById(R.id.loading_view);
                views.fullScreenImage = view.findViewById(R.id.full_screen_image);
                views.videoContainer = view.findViewById(R.id.rl_news_big_oneimg);
            } else if (articleType == 3) {//多图文章结构
                view = View.inflate(context, R.layout.item_news_threeimgs, null);
                views.image1 = view.findViewById(R.id.item_news_img1);
                views.image2 = view.findViewById(R.id.item_news_img2);
                views.image3 = view.findViewById(R.id.item_news_img3);
                views.imageCountLayout = view.findViewById(R.id.item_news_imgstag);
                views.imageCountView = view.findViewById(R.id.item_news_imgcount);
                views.videoTagImage = view.findViewById(R.id.item_news_videotag);
                views.bottomLayout = view.findViewById(R.id.item_bottom_linearlayout);
            } else if (articleType == 2) {//大图文章结构
                view = View.inflate(context, R.layout.item_news_big_oneimg, null);
                views.mainImage = view.findViewById(R.id.item_news_img);
                views.playImage = view.findViewById(R.id.item_news_play);//播放图标
                views.imageCountLayout = view.findViewById(R.id.item_news_imgstag);
                views.imageCountView = view.findViewById(R.id.item_news_imgcount);
                views.videoTagImage = view.findViewById(R.id.item_news_videotag);
                views.bottomLayout = view.findViewById(R.id.item_bottom_linearlayout);
            } else if (articleType == 5) {//直播大图
                view = View.inflate(context, R.layout.item_news_zhibo_big, null);
                views.mainImage = view.findViewById(R.id.item_news_img);
                views.liveInfoView = view.findViewById(R.id.item_news_zbnumortime);
                views.bottomLayout = view.findViewById(R.id.item_bottom_linearlayout);
            } else if (articleType == 4) {//直播小图
                view = View.inflate(context, R.layout.item_news_zhibo_small, null);
                views.descriptionView = view.findViewById(R.id.item_news_description);
                views.mainImage = view.findViewById(R.id.item_news_img);
                views.liveInfoView = view.findViewById(R.id.item_news_zbnumortime);
            } else if (articleType == 1) {//单图文章结构
                view = View.inflate(context, R.layout.item_news_text_oneimg, null);
                views.mainImage = view.findViewById(R.id.item_news_img);
                views.mainImage.setVisibility(View.VISIBLE);
            } else {//无图文章结构
                view = View.inflate(context, R.layout.item_news_text_noimg, null);
            }

            // Text-only and single-image rows share the description, image, video-tag and
            // bottom-bar lookups made here.
            if (articleType == 0 || articleType == 1) {
                views.descriptionView = view.findViewById(R.id.item_news_description);
                views.mainImage = view.findViewById(R.id.item_news_img);//大图
                views.videoTagImage = view.findViewById(R.id.item_news_videotag);
                views.bottomLayout = view.findViewById(R.id.item_bottom_linearlayout);//底部布局
            }
            // These lookups run for every layout; findViewById gives null for any view a layout
            // lacks, and later steps check some of these fields for null.
            views.parentClassNameView = view.findViewById(R.id.item_news_parentclassname);//频道名
            views.hotTagImage = view.findViewById(R.id.item_news_hottag);//推荐文章
            views.commentCountView = view.findViewById(R.id.item_news_commentnum);//评论
            views.postTimeView = view.findViewById(R.id.item_news_posttime);//发布时间
            views.titleView = view.findViewById(R.id.item_news_title);//标题
            views.tagImage = view.findViewById(R.id.item_news_tag);//标签
            views.sourceView = view.findViewById(R.id.tv_source);//原创频道名
            views.subSourceView = view.findViewById(R.id.tv_sub_source);
            views.readCountView = view.findViewById(R.id.item_news_readnum);
            // The sub-source view carries the channel name, the same value used for the source
            // view when hideCommentCount is true.
            if (showSubSource) {
                views.subSourceView.setVisibility(View.VISIBLE);
                views.subSourceView.setText(article.getParentClassName());
            }
            // Kept for the source step below, which shows it when hideCommentCount is true.
            String parentClassName = article.getParentClassName();
            if (views.mainImage != null) {//大图
                // Image width is the screen width less 30 dp, with 16:9 and 20:69 heights. For
                // example, a 1080 px screen at density 3 gives 1080 - 90 = 990, a 16:9 height of
                // 8910 / 16 = 556 and a 20:69 height of 19800 / 69 = 286, all by integer division.
                int width = ScreenUtils.getScreenWidth((ZhuangTiNew) context) - DensityUtil.dpToPx(context, 30);
                int height = width * 9 / 16;
                int height2 = width * 20 / 69;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width, height2);
                // Only big-image and live big-image rows are resized, with type 4 and type value
                // 15 taking the flatter 20:69 shape; other rows keep their XML size but still load
                // the main image.
                if ((articleType == 2) || (articleType == 5)) {
                    if (article.getType() == 4 && article.getTypeValue() == 15) {
                        views.mainImage.setLayoutParams(layoutParams2);
                    } else {
                        views.mainImage.setLayoutParams(layoutParams);
                    }
                }
                String imgsrcStr = article.getImgSrc();
                // Relative image paths get the fixed media host prefixed; anything starting with
                // "http", https included, is used as it is.
                if (!imgsrcStr.startsWith("http")) {
                    imgsrcStr = "https://media.example" + imgsrcStr;
                }
                ImageLoader.load(imgsrcStr, views.mainImage, R.mipmap.default_image, 0, true);
            }

            // A summary shows only when the IsShowSummary preference is 1 and the article's own
            // flag is 1; a missing preference counts as 0.
            SharedPreferences pres = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
            int showdesc = pres.getInt("IsShowSummary", 0);//显示概略
            views.titleView.setText(article.getTitle());//标题
            if (showdesc == 1) {//配置开启
                //是否显示概略：0不显示，1显示
                if (article.getIsShowSummary() == 1) {
                    // With a summary on, rows with a description view keep a one-line title beside
                    // a non-empty description, and an empty description is hidden and gives the
                    // title two lines instead.
                    views.titleView.setSingleLine(true);
                    if (views.descriptionView != null) {//单图
                        if ((article.getDescription() == null) || (article.getDescription().length() == 0)) {
                            views.descriptionView.setVisibility(View.GONE);//隐藏概述栏
                            //利用概述栏的隐藏与显示来判断是否已经在第一行设置了PaddingTop
                            setTitleTwoLines(views.titleView, articleType);
                        } else {
                            views.descriptionView.setVisibility(View.VISIBLE);//显示概述栏
                            views.descriptionView.setText(article.getDescription());
                            views.titleView.setSingleLine(true);
                            views.titleView.setPadding(0, 0, 0, 0);
                        }
                    } else {//大图
                        // Rows without a description view: big-image and three-image rows allow
                        // two title lines, live big-image rows keep one line with no padding, and
                        // the rest go through setTitleTwoLines.
                        if ((articleType == 2) || (articleType == 3)) {
                            views.titleView.setSingleLine(false);
                            views.titleView.setMaxLines(2);//可以显示两行文字
                        } else {
                            if (articleType == 5) {
                                views.titleView.setSingleLine(true);
                                views.titleView.setPadding(0, 0, 0, 0);
                            } else {
                                //利用概述栏的隐藏与显示来判断是否已经在第一行设置了PaddingTop
                                setTitleTwoLines(views.titleView, articleType);
                            }
                        }
                    }
                } else {
                    // The article's flag turns the summary off, so the description is hidden and
                    // the title follows the same rules as when the preference is off.
                    if (views.descriptionView != null) {//单图
                        views.descriptionView.setVisibility(View.GONE);
                    }
                    if (articleType == 5) {
                        views.titleView.setSingleLine(true);
                        views.titleView.setPadding(0, 0, 0, 0);
                    } else {
                        //利用概述栏的隐藏与显示来判断是否已经在第一行设置了PaddingTop
                        setTitleTwoLines(views.titleView, articleType);
                    }
                }
            } else {
                // Preference off: every row hides its description, live big-image rows keep a
                // one-line title, and the rest get two lines.
                if (views.descriptionView != null) {
                    views.descriptionView.setVisibility(View.GONE);//隐藏概述栏
                }
                if (articleType == 5) {
                    views.titleView.setSingleLine(true);
                    views.titleView.setPadding(0, 0, 0, 0);
                } else {
                    //利用概述栏的隐藏与显示来判断是否已经在第一行设置了PaddingTop
                    setTitleTwoLines(views.titleView, articleType);
                }
            }
            SharedPreferences prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
            // Values other than 0 and 1 skip both branches, leaving both count views as the layout
            // inflated them.
            int showCount = prefs.getInt("IsShowReadCount", 0);
            //是否显示阅读数：1显示阅读数，0显示评论数
            if (showCount == 1) {
                // A read count of zero or less hides the read view as well, so neither count
                // shows.
                if (views.readCountView != null) {
                    views.readCountView.setVisibility(View.VISIBLE);
                    views.commentCountView.setVisibility(View.GONE);
                    if (article.getReadCount() > 0) {
                        views.readCountView.setVisibility(View.VISIBLE);
                        views.readCountView.setText(article.getReadCount() + "");
                    } else {
                        views.readCountView.setVisibility(View.GONE);
                    }
                }
            } else if (showCount == 0) {
                if (views.commentCountView != null) {
                    views.commentCountView.setVisibility(View.VISIBLE);
                    views.readCountView.setVisibility(View.GONE);
                    // hideCommentCount overrides the count; otherwise a count of zero or less
                    // hides the view.
                    if (hideCommentCount) {
                        views.commentCountView.setVisibility(View.GONE);//隐藏评论
                    } else {
                        views.commentCountView.setVisibility(View.VISIBLE);//显示评论
                        if (article.getCommentCount() > 0) {
                            if (article.getCommentCount() < 10000) {
                                views.commentCountView.setText(article.getCommentCount() + context.getResources().getString(R.string.comment));
                            } else {
                                // Counts from 10000 upward are shown in units of ten thousand with
                                // integer division. For example, 25000 shows as 2 and 15999 as 1.
                                int num = article.getCommentCount() / 10000;
                                views.commentCountView.setText(num + context.getResources().getString(R.string.wplun));
                            }
                        } else {
                            views.commentCountView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
            int showdatetime = prefs.getInt("IsShowPostDateTime", 0);
            // Visibility follows the article's own flag, which replaces the preference value read
            // on the line above.
            showdatetime = article.getIsShowPostDateTime();
            //是否显示时间：0不显示，1显示
            if (views.postTimeView != null) {
                if (showdatetime == 0) {
                    views.postTimeView.setVisibility(View.GONE);
                } else {
                    views.postTimeView.setVisibility(View.VISIBLE);
                    try {
                        // A parse failure is only logged; the time view stays visible with
                        // whatever text the layout gave it.
                        views.postTimeView.setText(DateUtils.formatPostTime(article.getPostDateTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The sub-source mode always hides the source view; otherwise the source view needs
            // both the constructor flag and a nonzero IsShowSource preference.
            if (showSubSource) {
                views.sourceView.setVisibility(View.GONE);
            } else {
                prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
                // This local shadows the field: this.showSource below is the constructor flag,
                // while showSource is the preference value.
                int showSource = prefs.getInt("IsShowSource", 0);
                //是否显示来源：0不显示，1显示
                if (this.showSource) {
                    if (views.sourceView != null) {
                        if (showSource == 0) {
                            views.sourceView.setVisibility(View.GONE);
                        } else {
                            views.sourceView.setVisibility(View.VISIBLE);
                            if (hideCommentCount) {//显示频道名
                                views.sourceView.setText(parentClassName);
                            } else {//显示媒体来源
                                views.sourceView.setText(article.getSourceUrl());
                            }
                        }
                    }
                } else {
                    views.sourceView.setVisibility(View.GONE);
                }
            }


            // Image count and play icon start hidden, and only the media branches below turn them
            // back on.
            if (views.imageCountLayout != null) {
                views.imageCountLayout.setVisibility(View.GONE);
            }
            if (views.playImage != null) {
                views.playImage.setVisibility(View.GONE);
            }
            // The video tag starts hidden and the main tag visible; each media branch then hides
            // the tag or sets its icon, and media type 5 keeps it visible.
            if (views.tagImage != null) {
                if (views.videoTagImage != null) {
                    views.videoTagImage.setVisibility(View.GONE);//视频图标
                }
                views.tagImage.setVisibility(View.VISIBLE);
                //媒体类型：2视频，3图集，5投票，6音频，7专题，8直播
                if (Math.abs(article.getMediaType()) == 8) {
                    // Status text needs liveInfoView, which only the live layouts have; other rows
                    // with media type 8 keep the tag visible with whatever icon the layout set.
                    if (views.liveInfoView != null) {
                        //直播状态：1预告，2正在直播，3已直播；预告显示开始时间，其它状态显示参与人数
                        switch (article.getLiveStatus()) {
                            case 1://预告
                                // formatLiveStartTime returns null when the start time does not
                                // parse.
                                views.tagImage.setImageResource(R.mipmap.item_news_tag_live_yg);
                                //给预告直播设置开始时间
                                views.liveInfoView.setText(formatLiveStartTime(article.getLiveStartTime()));
                                break;
                            case 2://正在直播
                                views.tagImage.setImageResource(R.mipmap.item_news_tag_live_zb);
                                views.liveInfoView.setText(article.getParNum() + context.getString(R.string.people_take_part_in));
                                break;
                            case 3://已直播
                                views.tagImage.setImageResource(R.mipmap.item_news_tag_live_hg);
                                views.liveInfoView.setText(article.getParNum() + context.getString(R.string.people_take_part_in));
                                break;
                            default:
                                views.tagImage.setImageResource(R.mipmap.item_news_tag_live_hg);
                                views.liveInfoView.setText(article.getParNum() + context.getString(R.string.people_take_part_in));
                                break;
                        }
                    }
                } else if (Math.abs(article.getMediaType()) == 7) {//专题
                    views.tagImage.setVisibility(View.VISIBLE);
                    views.tagImage.setImageResource(R.mipmap.item_news_tag_subject);
                } else if (hideCommentCount) {
                    // This test sits after the live and subject tests, so it hides the tag for
                    // every other media type, and when it is true the video player below is never
                    // wired.
                    views.tagImage.setVisibility(View.GONE);
                } else if (Math.abs(article.getMediaType()) == 2) {//视频文章
                    // Media type 2 with type 2 or -2 and a non-empty URL is exactly layout code 6,
                    // so the player views used below exist in this row.
                    if (Math.abs(article.getType()) == 2) {//原创
                        final String videoUrl = article.getMediaUrl();
                        if (videoUrl.length() > 0) {
                            //拦截点击，不触发条目点击
                            views.videoContainer.setOnClickListener(v -> {
                            });
                            if (!article.getImgSrc().startsWith("http")) {
                                ImageLoader.load("https://media.example" + article.getImgSrc(), views.coverImage, R.mipmap.default_image, 0, true);
                            } else {
                                ImageLoader.load(article.getImgSrc(), views.coverImage, R.mipmap.default_image, 0, true);
                            }
                            // Player options, loading view, controller and looping are set on
                            // every bind, because each bind inflates a new player view.
                            views.videoView.setAVOptions(PlayerOptions.createAVOptions());
                            //加载提示与播放控制View
                            views.videoView.setBufferingIndicator(views.loadingView);
                            views.videoView.setMediaController(views.mediaController);
                            views.videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
                            views.videoView.setLooping(true);
                            //开始渲染后隐藏封面和播放按钮
                            views.videoView.setOnInfoListener(new PLOnInfoListener() {
                                @Override
                                public void onInfo(int what, int extra) {
                                    switch (what) {
                                        case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                                            views.coverImage.setVisibility(View.GONE);
                                            views.coverStopPlay.setVisibility(View.GONE);
                                            views.mediaController.onVideoRenderingStart();
                                            break;
                                    }
                                }
                            });
                            // A cover tap notifies the share utility with the article URL, media
                            // URL and id, stops whatever row was playing, points currentViews at
                            // this row and then plays, so the play and stop methods act on one row
                            // at a time.
                            views.coverImage.setOnClickListener(v -> {
                                ShareUtils.getInstance().onVideoPlay(context, article.getUrl(), videoUrl, article.getId() + "");
                                stopVideo();
                                currentViews = views;
                                playVideo(videoUrl);
                            });

                            // Hands this row's player and controller to the listener; the tap does
                            // nothing when no listener is set.
                            views.fullScreenImage.setOnClickListener(v -> {
                                if (listener != null) {
                                    listener.onFullScreenPlay(views.videoView, views.mediaController);
                                }
                            });

                        }
                    } else if (Math.abs(article.getType()) == 1) {//转载
                        if (views.videoTagImage != null) {
                            views.videoTagImage.setVisibility(View.VISIBLE);
                            views.videoTagImage.setImageResource(R.mipmap.item_news_tag_newsvideo);
                        }
                        views.tagImage.setVisibility(View.GONE);
                    } else {
                        // Video of any other type gets the generic video tag, and big-image rows
                        // also show their play icon.
                        views.tagImage.setVisibility(View.VISIBLE);
                        views.tagImage.setImageResource(R.mipmap.item_news_tag_video);
                        if (articleType == 2) {
                            views.playImage.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (Math.abs(article.getMediaType()) == 3) {//多图
                    // Image sets hide the tag and show the picture count in layouts that have a
                    // count view.
                    views.tagImage.setVisibility(View.GONE);
                    if (views.imageCountLayout != null) {
                        views.imageCountLayout.setVisibility(View.VISIBLE);
                        views.imageCountView.setText(article.getImageCount() + context.getString(R.string.pic));
                    }
                } else if (Math.abs(article.getMediaType()) == 6) {//音频文章
                    // Audio with type 1 or -1 uses the video-tag view with the audio icon; other
                    // audio uses the main tag.
                    if (Math.abs(article.getType()) == 1) {
                        if (views.videoTagImage != null) {
                            views.videoTagImage.setVisibility(View.VISIBLE);
                            views.videoTagImage.setImageResource(R.mipmap.item_news_tag_newsaudio);
                        }
                        views.tagImage.setVisibility(View.GONE);
                    } else {
                        views.tagImage.setVisibility(View.VISIBLE);
                        views.tagImage.setImageResource(R.mipmap.item_news_tag_audio);
                    }
                } else if (Math.abs(article.getMediaType()) == 5) {//投票
                    // Visibility stays as set above the media branches, so the vote icon shows.
                    views.tagImage.setImageResource(R.mipmap.item_news_tag_vote);
                } else {
                    views.tagImage.setVisibility(View.GONE);
                }
            }

            // The recommendation image is hidden when hideCommentCount is true or the article has
            // no tag; a relative tag path gets the media host prefix.
            if (views.hotTagImage != null) {//推荐文章
                if (hideCommentCount) {
                    views.hotTagImage.setVisibility(View.GONE);
                } else {
                    String tagUrl = article.getTag();
                    if (tagUrl == null || tagUrl.length() < 1) {
                        views.hotTagImage.setVisibility(View.GONE);
                    } else {
                        if (!tagUrl.startsWith("http")) {
                            tagUrl = "https://media.example" + tagUrl;
                        }
                        views.hotTagImage.setVisibility(View.VISIBLE);
                    }
                    // The load runs for both an empty and a non-empty tag.
                    ImageLoader.load(tagUrl, views.hotTagImage, R.mipmap.default_image, 0, true);
                }
            }

            if ((articleType == 7) && (article.getImgSrcs() != null) && (article.getImgSrcs().length() != 0)) {
                // Two images share the screen width less 40 dp, at a 338:208 ratio. For example,
                // 1080 - 120 = 960 gives 480 wide and 480 * 208 / 338 = 295 high, and the second
                // image gets an 8 dp left margin.
                int width = (ScreenUtils.getScreenWidth((ZhuangTiNew) context) - DensityUtil.dpToPx(context, 40)) / 2;
                int height = width * 208 / 338;
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, height);
                layoutParams2.setMargins(DensityUtil.dpToPx(context, 8), 0, 0, 0);
                // A string with a comma is split into paths, and only the first two are loaded
                // because this layout has two image views; a string without a comma is one path,
                // and the second image gets an empty path.
                if (article.getImgSrcs().indexOf(",") != -1) {
                    String[] imgs = article.getImgSrcs().split(",");
                    views.image1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    views.image2.setLayoutParams(layoutParams2);
                    // split drops trailing empty strings, so a value such as "a," gives one
                    // element and only image1 is loaded.
                    if (imgs.length >= 1) {
                        if (imgs.length < 2) {
                            loadImage(views.image1, imgs[0]);
                        } else if (imgs.length < 3) {
                            loadImage(views.image1, imgs[0]);
                            loadImage(views.image2, imgs[1]);
                        } else {
                            loadImage(views.image1, imgs[0]);
                            loadImage(views.image2, imgs[1]);
                        }
                    }
                } else {
                    views.image1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    loadImage(views.image1, article.getImgSrcs());
                    loadImage(views.image2, "");
                }
            }

            if ((articleType == 3) && (article.getImgSrcs() != null) && (article.getImgSrcs().length() != 0)) {
                // Three images share the screen width less 40 dp at 4:3. For example, 960 / 3 =
                // 320 wide and 320 * 3 / 4 = 240 high, with a 5 dp left margin on the second and
                // third images.
                int width = (ScreenUtils.getScreenWidth((ZhuangTiNew) context) - DensityUtil.dpToPx(context, 40)) / 3;
                int height = width * 3 / 4;
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, height);
                layoutParams2.setMargins(DensityUtil.dpToPx(context, 5), 0, 0, 0);
                // Paths beyond the third are ignored; with one or two paths only that many images
                // are loaded.
                if (article.getImgSrcs().indexOf(",") != -1) {
                    String[] images = article.getImgSrcs().split(",");

                    views.image1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    views.image2.setLayoutParams(layoutParams2);
                    views.image3.setLayoutParams(layoutParams2);
                    if (images.length >= 1) {
                        if (images.length < 2) {
                            loadImage(views.image1, images[0]);
                        } else if (images.length < 3) {
                            loadImage(views.image1, images[0]);
                            loadImage(views.image2, images[1]);
                        } else {
                            loadImage(views.image1, images[0]);
                            loadImage(views.image2, images[1]);
                            loadImage(views.image3, images[2]);
                        }
                    }
                } else {
                    views.image1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    loadImage(views.image1, article.getImgSrcs());
                    loadImage(views.image2, "");
                    loadImage(views.image3, "");
                }
            }

            //已读文章标题置灰，直播大图除外
            if (articleType != 5) {
                // Read ids are held as strings, so the numeric id is turned into a string by
                // concatenation before the lookup.
                if (DataHolder.getInstance().getNewsIsreadIds().contains("" + article.getId())) {
                    views.titleView.setTextColor(Color.parseColor("#777777"));
                } else {
                    views.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_000000));
                }
            }

            //底部布局：有可见内容时才显示
            if (showSubSource) {
                // The bar shows when any view that can sit in it is visible; live big-image rows
                // leave tagImage out of the check. These views are read without null checks, so
                // every layout with a bottom bar must contain them.
                if (views.bottomLayout != null) {
                    if (articleType != 5) {
                        if ((views.tagImage.getVisibility() == View.VISIBLE) || (views.hotTagImage.getVisibility() == View.VISIBLE) || (views.postTimeView.getVisibility() == View.VISIBLE) || (views.commentCountView.getVisibility() == View.VISIBLE) || ((views.videoTagImage != null) && (views.videoTagImage.getVisibility() == View.VISIBLE)) || (views.parentClassNameView.getVisibility() == View.VISIBLE) || (views.subSourceView.getVisibility() == View.VISIBLE) || views.readCountView.getVisibility() == View.VISIBLE) {
                            views.bottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            views.bottomLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if ((views.hotTagImage.getVisibility() == View.VISIBLE) || (views.postTimeView.getVisibility() == View.VISIBLE) || (views.commentCountView.getVisibility() == View.VISIBLE) || ((views.videoTagImage != null) && (views.videoTagImage.getVisibility() == View.VISIBLE)) || (views.parentClassNameView.getVisibility() == View.VISIBLE) || (views.subSourceView.getVisibility() == View.VISIBLE) || views.readCountView.getVisibility() == View.VISIBLE) {
                            views.bottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            views.bottomLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Same check as above, with the source view counted in place of the sub-source
                // view.
                if (views.bottomLayout != null) {
                    if (articleType != 5) {
                        if ((views.tagImage.getVisibility() == View.VISIBLE) || (views.hotTagImage.getVisibility() == View.VISIBLE) || (views.postTimeView.getVisibility() == View.VISIBLE) || (views.commentCountView.getVisibility() == View.VISIBLE) || ((views.videoTagImage != null) && (views.videoTagImage.getVisibility() == View.VISIBLE)) || (views.parentClassNameView.getVisibility() == View.VISIBLE) || (views.sourceView.getVisibility() == View.VISIBLE) || views.readCountView.getVisibility() == View.VISIBLE) {
                            views.bottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            views.bottomLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if ((views.hotTagImage.getVisibility() == View.VISIBLE) || (views.postTimeView.getVisibility() == View.VISIBLE) || (views.commentCountView.getVisibility() == View.VISIBLE) || ((views.videoTagImage != null) && (views.videoTagImage.getVisibility() == View.VISIBLE)) || (views.parentClassNameView.getVisibility() == View.VISIBLE) || (views.sourceView.getVisibility() == View.VISIBLE) || views.readCountView.getVisibility() == View.VISIBLE) {
                            views.bottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            views.bottomLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }


            // A row tap opens the article with the news label and 0; in video rows the player
            // container and the cover take their own taps.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ArticleOpener(article, context, context.getString(R.string.news), 0L).open();
                }
            });

            // Rows are appended after any already in the container, which is how loadNextPage adds
            // a page below the existing rows.
            holder.specialList.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Resets the view's geometry, stops playback, hides the loading view and shows the cover and
     * its overlay again. currentViews is kept, so later calls still act on this row; before any
     * cover tap it does nothing.
     */
    public void stopVideo() {
        if (currentViews != null) {
            resetVideoView();
            currentViews.videoView.stopPlayback();
            currentViews.loadingView.setVisibility(View.GONE);
            currentViews.coverImage.setVisibility(View.VISIBLE);
            currentViews.coverStopPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts on the row chosen by the last cover tap; the loading view shows until rendering starts,
     * when the info listener set in bindArticles hides the cover.
     */
    public void playVideo(String videoUrl) {
        if (currentViews != null) {
            currentViews.videoView.setVideoPath(videoUrl);
            currentViews.videoView.start();
            currentViews.loadingView.setVisibility(View.VISIBLE);
            currentViews.coverStopPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses the current row's player and hides its cover overlay; does nothing before any cover
     * tap.
     */
    public void pauseVideo() {
        if (currentViews != null) {
            currentViews.videoView.pause();
            currentViews.coverStopPlay.setVisibility(View.GONE);
        }
    }

    /**
     * False before any cover tap, otherwise the player's own playing state.
     */
    public boolean isVideoPlaying() {
        return currentViews != null && currentViews.videoView.isPlaying();
    }

    /**
     * Becomes true at the first cover tap and stays true after stopVideo, which does not clear
     * currentViews.
     */
    public boolean hasVideo() {
        return currentViews != null;
    }

    /**
     * Unlike playVideo this sets no path, so it relies on the source set by an earlier playVideo
     * on the same row.
     */
    public void resumeVideo() {
        if (currentViews != null) {
            currentViews.videoView.start();
            currentViews.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Restores rotation 0, no mirroring and the fit-parent ratio, matching what bindArticles set
     * up.
     */
    private void resetVideoView() {
        if (currentViews != null) {
            currentViews.videoView.setRotation(0);
            currentViews.videoView.setMirror(false);
            currentViews.videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
        }
    }

    /**
     * Same prefix rule as the other image loads: paths not starting with "http" get the media host
     * in front.
     */
    private void loadImage(ImageView imageView, String img) {
        if (!img.startsWith("http")) {
            img = "https://media.example" + img;
        }
        ImageLoader.load(img, imageView, R.mipmap.default_image, 0, true);
    }

    /**
     * Allows up to two title lines; only single-image and live small-image rows get a 20 px top
     * padding, and other rows keep the padding they already have.
     */
    private void setTitleTwoLines(TextView tv, int articleType) {
        tv.setSingleLine(false);
        tv.setMaxLines(2);
        if (tv != null && (articleType == 1 || articleType == 4)) {//单图
            tv.setPadding(0, 20, 0, 0);
        }
    }

    private String formatLiveStartTime(String liveStartTime) {
        String result = null;
        try {
            // Replacing "T" with a space keeps the length, so offsets computed from this length
            // still fit the changed string.
            int mLiveStartTimeLen = liveStartTime.length();
            if (liveStartTime.contains("T")) {
                liveStartTime = liveStartTime.replace("T", " ");
            }

            // The pattern uses the device's default locale and time zone for both formatting and
            // parsing.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The first ten characters of the formatted current time are its yyyy-MM-dd part, to
            // which the last second of the day is appended.
            String currD = sdf.format(new Date(System.currentTimeMillis())).substring(0, 10);
            String todayE = currD + " 23:59:59";
            Date todayEDate = sdf.parse(todayE);
            Date startTime = sdf.parse(liveStartTime);

            // Any start before the end of today, past times included, is shown as today with the
            // HH:mm taken from characters length-8 to length-3; for example a value ending in
            // 19:30:00 gives 19:30.
            if (todayEDate.compareTo(startTime) > 0) {//今天
                result = context.getString(R.string.today) + liveStartTime.substring(mLiveStartTimeLen - 8, mLiveStartTimeLen - 3) + context.getString(R.string.start);
            } else {
                // Whole days and leftover hours after today's end. For example, a start 10 hours
                // after the end of today gives a difference of 36,000,000 ms and 0 days, so it is
                // shown as tomorrow.
                long diff = startTime.getTime() - todayEDate.getTime();//毫秒差值
                long days = diff / (1000 * 60 * 60 * 24);
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                if (days == 0 && hours < 24) {//明天
                    result = context.getString(R.string.tomorrow) + liveStartTime.substring(mLiveStartTimeLen - 8, mLiveStartTimeLen - 3) + context.getString(R.string.start);
                } else if (days > 0) {
                    // Starting at index 5 drops the year and the trailing three characters drop
                    // the seconds, leaving MM-dd HH:mm.
                    result = liveStartTime.substring(5, mLiveStartTimeLen - 3) + context.getString(R.string.start);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null when parsing fails.
        return result;
    }

    /**
     * 加载第一个栏目的下一页内容，结果通过listener回调
     */
    public void loadFirstSectionNextPage() {
        // The stored index is the page to request; it is advanced before the request, so the
        // callbacks below use the captured value. The first section must exist.
        int nextPage = items.get(0).getPagerIndex();
        items.get(0).setPagerIndex(nextPage + 1);
        Map<String, Object> map = new HashMap<>();
        map.put("NewspaperIdx", "8604");
        map.put("SubjectId", subjectId);
        map.put("PageIndex", nextPage);
        map.put("PageSize", 20);
        // Unlike loadNextPage this request sends no SubjectClassifyId; the results are still
        // appended to the first section.
        RequestManager.getInstance(context).getApi().getSubjectList("https://api.example//api/Article/SubjectList", map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(context, new ResponseCallback<SpecialTitleAllListBean>() {
                    @Override
                    public void onSuccess(SpecialTitleAllListBean responseData) {
                        // Status 1 is reported when the response has articles; they are appended
                        // to the first section and every section is rebound.
                        if (responseData != null && responseData.getArticleList().size() > 0) {
                            if (nextPage == 1) {
                                listener.onSingleRefresh(1);
                            } else {
                                listener.onSingleLoadMore(1);
                            }
                            items.get(0).getArticleList().addAll(responseData.getArticleList());
                            notifyDataSetChanged();
                        } else {
                            // Status 2 is reported for a null response or an empty list, and
                            // nothing is appended.
                            if (nextPage == 1) {
                                listener.onSingleRefresh(2);
                            } else {
                                listener.onSingleLoadMore(2);
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean showToast) throws Exception {
                        // Status 0 is reported on a failed request; refresh versus load-more again
                        // follows whether page 1 was requested.
                        if (nextPage == 1) {
                            listener.onSingleRefresh(0);
                        } else {
                            listener.onSingleLoadMore(0);
                        }
                    }
                }));
    }


    /**
     * 点击加载更多时调用，加载指定栏目下的下一页文章
     */
    public void loadNextPage(int index, SpecialContentHolder holder) {
        // The progress view replaces the more button while the request runs, and both are restored
        // on success and on error.
        int nextPage = items.get(index).getPagerIndex();
        holder.showProgress.setVisibility(View.VISIBLE);
        holder.showMore.setVisibility(View.GONE);
        items.get(index).setPagerIndex(nextPage + 1);
        Map<String, Object> map = new HashMap<>();
        map.put("NewspaperIdx", "8604");
        map.put("SubjectId", subjectId);
        map.put("PageIndex", nextPage);
        map.put("PageSize", 20);
        // Limits the request to this section's classification, unlike loadFirstSectionNextPage.
        map.put("SubjectClassifyId", items.get(index).getSubjectClassifyId());
        RequestManager.getInstance(context).getApi().getSubjectList("https://api.example//api/Article/SubjectList", map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(context, new ResponseCallback<SpecialTitleAllListBean>() {
                    @Override
                    public void onSuccess(SpecialTitleAllListBean responseData) {
                        if (responseData != null) {
                            List<Article> articleList = responseData.getArticleList();
                            holder.showProgress.setVisibility(View.GONE);
                            holder.showMore.setVisibility(View.VISIBLE);
                            // Fewer than 20 articles, the page size asked for, means no further
                            // page, so the whole load area is hidden.
                            if (articleList.size() < 20) {
                                holder.loadView.setVisibility(View.GONE);
                            }
                            //第一页的前五条已在栏目中显示，需要去掉
                            if (nextPage == 1 && articleList.size() > 4) {
                               // For example, a page 1 of 20 articles loses its first five and
                               // appends 15; a page 1 of 4 articles is appended whole.
                               for (int i = 0; i < 5; i++)
                                   articleList.remove(0);
                            }
                            // Appended to the bean so a later full rebind shows them, and bound
                            // now into the same container so they appear without a rebind.
                            items.get(index).getArticleList().addAll(articleList);
                            bindArticles(articleList, holder);
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean showToast) throws Exception {
                        holder.showProgress.setVisibility(View.GONE);
                        holder.showMore.setVisibility(View.VISIBLE);
                    }
                }));
    }

    /**
     * Status values passed by loadFirstSectionNextPage: 1 when articles were appended, 2 for an
     * empty or null response, 0 for a failed request.
     */
    public interface SpecialListListener {
        void onFullScreenPlay(PLVideoTextureView videoView, MediaController controller);

        /**
         * Called when the first section's request asked for page 1; onSingleLoadMore gets the
         * later pages.
         */
        void onSingleRefresh(int status);

        void onSingleLoadMore(int status);
    }

    /**
     * Holds one section block: its name, the row container filled by bindArticles, and the
     * load-more area with its button and progress views.
     */
    class SpecialContentHolder extends RecyclerView.ViewHolder {
        TextView contentName;
        LinearLayout specialList;
        LinearLayout showMore;
        LinearLayout showProgress;
        FrameLayout loadView;

        public SpecialContentHolder(View view) {
            super(view);
            contentName = view.findViewById(R.id.tv_content_name);
            specialList = view.findViewById(R.id.lv_special_list);
            showMore = view.findViewById(R.id.ll_show_more);
            showProgress = view.findViewById(R.id.ll_show_progress);
            loadView = view.findViewById(R.id.fl_load_view);
        }
    }

    /**
     * Views of one article row, filled anew for each bound article; only fields the chosen layout
     * has are set, and only video rows fill the player fields kept in currentViews.
     */
    private class ArticleViews {
        TextView titleView, descriptionView, postTimeView, commentCountView, parentClassNameView, sourceView, subSourceView;//标题，描述，发布时间，评论数，频道名，来源
        ImageView mainImage, tagImage, hotTagImage, videoTagImage, image1, image2, image3, playImage, coverImage, fullScreenImage;
        RelativeLayout imageCountLayout, videoContainer;
        TextView imageCountView, readCountView;
        LinearLayout bottomLayout, loadingView;
        TextView liveInfoView;
        PLVideoTextureView videoView;
        MediaController mediaController;
        ImageView coverStopPlay;
    }

}
