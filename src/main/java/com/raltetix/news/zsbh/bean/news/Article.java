/*
 * Plain holder of one article, with a getter for every field and setters for some.
 * NewsListFragment's rows read the title, description, time, picture and media type. Being
 * Serializable, an Article can go into a Bundle or Intent as a single extra. Int fields read 0 and
 * string fields read null until they are set.
 */
package com.raltetix.news.zsbh.bean.news;

import java.io.Serializable;

/** One article of a list, as the portal sends it. */
public class Article implements Serializable {

    private int Id;
    private String Title;
    private String Description;
    /**
     * A row shows the picture only when this is neither null nor empty; otherwise it hides the
     * picture and the play mark.
     */
    private String ImgSrc;
    /**
     * Like MediaUrl, Type and the counts below, this field has a getter but no setter in this
     * class.
     */
    private String ImgSrcs;
    private String Url;
    /**
     * In NewsListFragment's rows, the value 2 together with a shown picture puts the play mark
     * over the picture.
     */
    private int MediaType;
    private String MediaUrl;
    private int Type;
    private int TypeValue;
    private int ImageType;
    private int ImageCount;
    /**
     * Counts are ints and read 0 until set, so a missing count can't be told apart from a real
     * zero.
     */
    private int CommentCount;
    private int ReadCount;
    private int IsShowPostDateTime;
    private int IsShowSummary;
    private int LiveStatus;
    private String LiveStartTime;
    private int ParNum;
    private String ParentClassName;
    /**
     * Kept as text and shown in the row exactly as stored, never parsed.
     */
    private String PostDateTime;
    private String SourceUrl;
    private String Tag;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getImgSrc() {
        return ImgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.ImgSrc = imgSrc;
    }

    public String getImgSrcs() {
        return ImgSrcs;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    public int getMediaType() {
        return MediaType;
    }

    public void setMediaType(int mediaType) {
        this.MediaType = mediaType;
    }

    public String getMediaUrl() {
        return MediaUrl;
    }

    public int getType() {
        return Type;
    }

    public int getTypeValue() {
        return TypeValue;
    }

    public void setTypeValue(int typeValue) {
        this.TypeValue = typeValue;
    }

    public int getImageType() {
        return ImageType;
    }

    public int getImageCount() {
        return ImageCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public int getIsShowPostDateTime() {
        return IsShowPostDateTime;
    }

    public int getIsShowSummary() {
        return IsShowSummary;
    }

    public int getLiveStatus() {
        return LiveStatus;
    }

    public String getLiveStartTime() {
        return LiveStartTime;
    }

    public int getParNum() {
        return ParNum;
    }

    public String getParentClassName() {
        return ParentClassName;
    }

    public String getPostDateTime() {
        return PostDateTime;
    }

    public void setPostDateTime(String postDateTime) {
        this.PostDateTime = postDateTime;
    }

    public String getSourceUrl() {
        return SourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.SourceUrl = sourceUrl;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        this.Tag = tag;
    }
}
