/*
 * Holds one recommended article in three forms at once: an ORMLite row in the RecommendArticle
 * table, a Parcelable that can pass between Android components, and a Serializable object. The
 * @DatabaseField annotations decide which fields become columns. The parcel carries every instance
 * field except SortIndex, in the fixed order that writeToParcel writes and
 * CREATOR.createFromParcel reads back. Detail is the reverse case: it travels in parcels and Java
 * serialization but has no column. The getters and setters only read and assign fields, with no
 * checks or conversion.
 */
package app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.zsbh.bean.dao.RecommendArticleDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The daoClass attribute tells ORMLite to build RecommendArticleDao when a DAO for this class is
 * requested. The table name is given explicitly, so renaming the class does not rename the table.
 */
@DatabaseTable(daoClass = RecommendArticleDao.class ,tableName = "RecommendArticle")
public class RecommendArticle implements Parcelable,Serializable{

    /**
     * Changing this value makes previously serialized RecommendArticle objects fail to deserialize
     * with InvalidClassException, so it stays at 1L while old serialized data must still load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * SortIndex is the only generated key and is assigned by the database on insert. It is never
     * written to the parcel, so an article rebuilt by createFromParcel has SortIndex 0.
     */
    @DatabaseField(generatedId = true)
    private long SortIndex;
    @DatabaseField()
    private String ParentClassName;
    /**
     * Id is an ordinary column, separate from the generated SortIndex. The annotation does not
     * mark it unique, so several rows can carry the same Id.
     */
    @DatabaseField()
    private long Id;
    @DatabaseField()
    private String Tag;
    @DatabaseField()
    private String Title;
    @DatabaseField()
    private String Description;
    // not persisted to the database
    private String Detail;
    @DatabaseField()
    private String Url;
    @DatabaseField()
    private String ImgSrc;
    @DatabaseField()
    private String ArticleKey1;
    @DatabaseField()
    private String ArticleKey2;
    @DatabaseField()
    private int Type;//类型(0：H5链接地址,1:Article 内容文章列表，2：Colum 专栏图片列表，3：Special 专题，4：ColumAreas 栏目区域列表;5:直播列表 6:视频列表 7:相册 8：专题)
    @DatabaseField()
    private String ImgSrcs;//多张图片，组合图
    @DatabaseField()
    private int TypeValue;//参照Type类型(0：图文文章,1：图片文章，2：无图文章)
    @DatabaseField()
    private int MediaType;//类型(0：无,1：声音， 2视频)
    @DatabaseField()
    private String MediaUrl;//声音链接
    @DatabaseField()
    private int CommentCount;//评论数量
    @DatabaseField()
    private int ZambiaCount;//点赞数量
    @DatabaseField()
    private String PostDateTime;//发布时间
    @DatabaseField()
    private int ShareCount;//分享数量
    @DatabaseField()
    private int IsShowSummary;
    @DatabaseField()
    private String LiveStartTime;
    @DatabaseField()
    private int LiveStatus;
    @DatabaseField()
    private int ParNum;
    @DatabaseField()
    private String LiveEndTime;
    @DatabaseField()
    private int IsCollected;
    @DatabaseField()
    private int IsPraised;
    @DatabaseField()
    private int ReadCount; //阅读数
    @DatabaseField()
    private String SourceUrl; //来源Url
    @DatabaseField()// 是否直显示时间，0表示什么都不显示，1表显示时间但不显示新，2表示显示时间且显示New
    private int IsShowPostDateTime;
    public String getArticleKey1() {
        return ArticleKey1;
    }


    public void setArticleKey1(String articleKey1) {
        this.ArticleKey1 = articleKey1;
    }


    public String getArticleKey2() {
        return ArticleKey2;
    }


    public void setArticleKey2(String articleKey2) {
        this.ArticleKey2 = articleKey2;
    }
    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        this.ReadCount = readCount;
    }

    public String getSourceUrl() {
        return SourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        SourceUrl = sourceUrl;
    }

    public String getMediaUrl() {
        return MediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.MediaUrl = mediaUrl;
    }

    /**
     * Reads ImageCount, which is declared further down beside ImageType; Java allows this because
     * both are instance fields.
     */
    public int getImageCount() {
        return ImageCount;
    }

    public void setImageCount(int imageCount) {
        this.ImageCount = imageCount;
    }

    public int getImageType() {
        return ImageType;
    }

    public void setImageType(int imageType) {
        this.ImageType = imageType;
    }

    public int getIsCollected() {
        return IsCollected;
    }

    public void setIsCollected(int isCollected) {
        this.IsCollected = isCollected;
    }

    public String getLiveStartTime() {
        return LiveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.LiveStartTime = liveStartTime;
    }

    public int getLiveStatus() {
        return LiveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.LiveStatus = liveStatus;
    }

    public int getParNum() {
        return ParNum;
    }

    public void setParNum(int parNum) {
        this.ParNum = parNum;
    }

    public String getParentClassName() {
        return ParentClassName;
    }

    public void setParentClassName(String parentClassName) {
        ParentClassName = parentClassName;
    }

    public int getShareCount() {
        return ShareCount;
    }
    public int getIsShowPostDateTime() {
        return IsShowPostDateTime;
    }

    public void setIsShowPostDateTime(int isShowPostDateTime) {
        IsShowPostDateTime = isShowPostDateTime;
    }
    public int getIsShowSummary() {
        return IsShowSummary;
    }

    public void setIsShowSummary(int isShowSummary) {
        IsShowSummary = isShowSummary;
    }
    /**
     * The default of 1 applies only to the table column. A RecommendArticle built with new starts
     * with ImageType 0 until a setter, the parcel or a database row fills it.
     */
    @DatabaseField(defaultValue = "1")
    private int ImageType;//0 大图 1小图 2 无图
    @DatabaseField(defaultValue = "0")
    private int ImageCount;//图集数量

    public String getPostDateTime() {
        return PostDateTime;
    }

    public void setPostDateTime(String postDateTime) {
        PostDateTime = postDateTime;
    }
    public int getTypeValue() {
        return TypeValue;
    }

    public void setTypeValue(int typeValue) {
        TypeValue = typeValue;
    }

    public String getImgSrcs() {
        return ImgSrcs;
    }

    public void setImgSrcs(String imgSrcs) {
        ImgSrcs = imgSrcs;
    }

    public void setShareCount(int shareCount) {
        ShareCount = shareCount;
    }


    public int getMediaType() {
        return MediaType;
    }


    public void setMediaType(int mediaType) {
        MediaType = mediaType;
    }


    public int getCommentCount() {
        return CommentCount;
    }


    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }


    public int getZambiaCount() {
        return ZambiaCount;
    }


    public void setZambiaCount(int zambiaCount) {
        ZambiaCount = zambiaCount;
    }



    public int getIsPraised() {
        return IsPraised;
    }


    public void setIsPraised(int isPraised) {
        IsPraised = isPraised;
    }


    public String getDetail() {
        return Detail;
    }


    public void setDetail(String detail) {
        Detail = detail;
    }


    public String getLiveEndTime() {
        return LiveEndTime;
    }


    public void setLiveEndTime(String liveEndTime) {
        LiveEndTime = liveEndTime;
    }


    /**
     * createFromParcel calls this no-argument constructor before it fills the fields. ORMLite also
     * needs a no-argument constructor to build objects from rows.
     */
    public RecommendArticle() {
        super();
    }

    public String getImgSrc() {
        return ImgSrc;
    }

    public void setImgSrc(String imgSrc) {
        ImgSrc = imgSrc;
    }


    public String getTitle() {
        return Title;
    }


    public void setTitle(String title) {
        Title = title;
    }


    public String getDescription() {
        return Description;
    }


    public void setDescription(String description) {
        Description = description;
    }


    public int getType() {
        return Type;
    }


    public void setType(int type) {
        Type = type;
    }


    public String getUrl() {
        return Url;
    }


    public void setUrl(String url) {
        Url = url;
    }


    public long getId() {
        return Id;
    }


    public void setId(long id) {
        Id = id;
    }


    public String getTag() {
        return Tag;
    }


    public void setTag(String tag) {
        Tag = tag;
    }
    /**
     * Returns 0 because the parcel holds only longs, strings and ints, and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes the fields as a flat sequence with no names or tags, so the reader must consume them
     * in exactly this order and with the same types. For example, swapping the writes of Title and
     * Detail would put each string into the other field on the receiving side. Swapping an int
     * with a string would misread every value after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(Id);
        dest.writeString(ParentClassName);
        dest.writeString(ArticleKey1);
        dest.writeString(ArticleKey2);
        dest.writeString(ImgSrc);
        dest.writeString(Title);
        // Detail goes into the parcel even though it has no @DatabaseField, so it survives passing
        // between components. ORMLite ignores it, so it is not kept when the article is saved and
        // reloaded through the DAO.
        dest.writeString(Detail);
        dest.writeString(PostDateTime);
        dest.writeString(Description);
        dest.writeInt(Type);
        dest.writeString(Url);
        dest.writeString(Tag);
        dest.writeString(ImgSrcs);
        dest.writeInt(TypeValue);
        dest.writeInt(MediaType);
        dest.writeString(MediaUrl);
        dest.writeInt(CommentCount);
        dest.writeInt(ZambiaCount);
        dest.writeInt(ShareCount);
        dest.writeInt(IsShowSummary);
        dest.writeString(LiveStartTime);
        dest.writeInt(LiveStatus);
        dest.writeInt(ParNum);
        dest.writeString(LiveEndTime);
        dest.writeInt(IsCollected);
        dest.writeInt(IsPraised);
        dest.writeInt(ImageType);
        dest.writeInt(ImageCount);
        dest.writeString(SourceUrl);
        // IsShowPostDateTime is written last; a new field goes after it here and after its read
        // in createFromParcel.
        dest.writeInt(ReadCount);
        dest.writeInt(IsShowPostDateTime);
    }


    /**
     * Returns the one shared CREATOR instance; it does not create a new one per call.
     */
    public static  Parcelable.Creator<RecommendArticle> getCreator() {
        return CREATOR;
    }


    public static  long getSerialversionuid() {
        return serialVersionUID;
    }



    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so the
     * field's name and modifiers must stay as they are.
     */
    public static  final Parcelable.Creator<RecommendArticle> CREATOR = new Parcelable.Creator<RecommendArticle>() {
        @Override
        public RecommendArticle[] newArray(int size) {
            return new RecommendArticle[size];
        }

        @Override
        public RecommendArticle createFromParcel(Parcel in) {
            RecommendArticle article = new RecommendArticle();
            article.Id = in.readLong();
            article.ParentClassName = in.readString();
            article.ArticleKey1 = in.readString();
            article.ArticleKey2 = in.readString();
            article.ImgSrc = in.readString();
            article.Title = in.readString();
            article.Detail = in.readString();
            article.PostDateTime = in.readString();
            article.Description = in.readString();
            article.Type = in.readInt();
            article.Url = in.readString();
            article.Tag = in.readString();
            article.ImgSrcs = in.readString();
            article.TypeValue = in.readInt();
            article.MediaType = in.readInt();
            article.MediaUrl = in.readString();
            article.CommentCount = in.readInt();
            article.ZambiaCount = in.readInt();
            article.ShareCount = in.readInt();
            article.IsShowSummary = in.readInt();
            article.LiveStartTime = in.readString();
            article.LiveStatus = in.readInt();
            article.ParNum = in.readInt();
            article.LiveEndTime = in.readString();
            article.IsCollected = in.readInt();
            article.IsPraised = in.readInt();
            article.ImageType = in.readInt();
            article.ImageCount = in.readInt();
            article.SourceUrl = in.readString();
            article.ReadCount = in.readInt();
            article.IsShowPostDateTime = in.readInt();
            return article;
        }
    };
}
