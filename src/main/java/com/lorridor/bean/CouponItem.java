/*
 * Gson-mapped record for one coupon or product entry from the server. Most fields are plain getter
 * and setter pairs. Prices, amounts, sales and scores are kept as strings exactly as they arrive,
 * while counts, types and flags are numbers. Several fields use a different name from their JSON
 * key, so a maintainer has to check the annotation before assuming the mapping. strTime is the one
 * field that carries no annotations, so it is set by code rather than parsed. toString prints most
 * fields for debugging.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CouponItem implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * The JSON key tabs, not tags, is stored here and returned by getTags. The key tags goes to
     * the separate taggs list below.
     */
    @Expose
    @SerializedName("tabs")
    private List<String> tags;
    @Expose
    @SerializedName("price")
    private String price;
    /**
     * The JSON key originPrice is stored in oPrice, whose accessors are getoPrice and setoPrice.
     */
    @Expose
    @SerializedName("originPrice")
    private String oPrice;
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("expire")
    private String expire;
    @Expose
    @SerializedName("couponPrice")
    private String couponPrice;
    @Expose
    @SerializedName("couponLink")
    private String couponLink;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("pid")
    private String pid;
    /**
     * total, surplus and used are ints and default to 0 when the JSON omits them.
     */
    @Expose
    @SerializedName("total")
    private int total;
    @Expose
    @SerializedName("surplus")
    private int surplus;
    @Expose
    @SerializedName("used")
    private int used;
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("tips")
    private String tips;
    @Expose
    @SerializedName("type")
    private int type;
    /**
     * The JSON key isEnd is stored in isFinished, whose accessors are isFinished and setFinished.
     */
    @Expose
    @SerializedName("isEnd")
    private boolean isFinished;
    /**
     * Kept as a long number exactly as received. No conversion happens in this class.
     */
    @Expose
    @SerializedName("publishTime")
    private long publishTime;
    @Expose
    @SerializedName("image")
    private Image image;
    private String strTime;

    @Expose
    @SerializedName("coverImage")
    private String coverImage;
    /**
     * The JSON key tkPrice is stored in shareGains.
     */
    @Expose
    @SerializedName("tkPrice")
    private String shareGains;
    /**
     * The setter for this flag is named setBaoyou and the getter isBaoyou.
     */
    @Expose
    @SerializedName("isBaoyou")
    private boolean isBaoyou;

    @Expose
    @SerializedName("itemId")
    private String itemId;
    @Expose
    @SerializedName("activityId")
    private String activityId;

    @Expose
    @SerializedName("monthSales")
    private String monthSales;

    @Expose
    @SerializedName("priorityRecommend")
    private String priorityRecommend;
    @Expose
    @SerializedName("middlePage")
    private String middlePage;
    @Expose
    @SerializedName("score")
    private String score;
    @Expose
    @SerializedName("desc")
    private String desc;
    /**
     * An int code. It is printed inside quotes by toString even though it is a number.
     */
    @Expose
    @SerializedName("linkType")
    private int linkType;
    /**
     * The JSON key fee is stored in yongjin.
     */
    @Expose
    @SerializedName("fee")
    private String yongjin;
    /**
     * Stored as an int rather than a boolean, so 0 is the value when the key is missing.
     */
    @Expose
    @SerializedName("isValid")
    private int isValid;

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public String getYongjin() {
        return yongjin;
    }

    public void setYongjin(String yongjin) {
        this.yongjin = yongjin;
    }

    /**
     * Returns the list from the JSON key tags, which is a different list from the one getTags
     * returns.
     */
    public List<String> getTaggs() {
        return taggs;
    }

    public void setTaggs(List<String> taggs) {
        this.taggs = taggs;
    }

    /**
     * Declared after its accessors but still an ordinary field mapped by Gson. It is left out of
     * toString.
     */
    @Expose
    @SerializedName("tags")
    private List<String> taggs;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getShareGains() {
        return shareGains;
    }

    public void setShareGains(String shareGains) {
        this.shareGains = shareGains;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Returns the list parsed from the JSON key tabs.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isBaoyou() {
        return isBaoyou;
    }

    public void setBaoyou(boolean baoyou) {
        isBaoyou = baoyou;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public String getCouponLink() {
        return couponLink;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getoPrice() {
        return oPrice;
    }

    public void setoPrice(String oPrice) {
        this.oPrice = oPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(String monthSales) {
        this.monthSales = monthSales;
    }

    public String getPriorityRecommend() {
        return priorityRecommend;
    }

    public void setPriorityRecommend(String priorityRecommend) {
        this.priorityRecommend = priorityRecommend;
    }

    public String getMiddlePage() {
        return middlePage;
    }

    public void setMiddlePage(String middlePage) {
        this.middlePage = middlePage;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }


    /**
     * Prints most fields, and image through its own toString. taggs, yongjin and isValid are not
     * included.
     */
    @Override
    public String toString() {
        return "CouponItem{" +
                "id='" + id + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", image=" + image +
                ", title='" + title + '\'' +
                ", tips='" + tips + '\'' +
                ", tags=" + tags +
                ", amount='" + amount + '\'' +
                ", source='" + source + '\'' +
                ", time='" + time + '\'' +
                ", total=" + total +
                ", used=" + used +
                ", oPrice='" + oPrice + '\'' +
                ", price='" + price + '\'' +
                ", expire='" + expire + '\'' +
                ", couponPrice='" + couponPrice + '\'' +
                ", shareGains='" + shareGains + '\'' +
                ", couponLink='" + couponLink + '\'' +
                ", link='" + link + '\'' +
                ", pid='" + pid + '\'' +
                ", surplus=" + surplus +
                ", type=" + type +
                ", isFinished=" + isFinished +
                ", publishTime=" + publishTime +
                ", isBaoyou=" + isBaoyou +
                ", itemId='" + itemId + '\'' +
                ", activityId='" + activityId + '\'' +
                ", monthSales='" + monthSales + '\'' +
                ", priorityRecommend='" + priorityRecommend + '\'' +
                ", middlePage='" + middlePage + '\'' +
                ", score='" + score + '\'' +
                ", desc='" + desc + '\'' +
                ", linkType='" + linkType + '\'' +
                ", strTime='" + strTime + '\'' +
                '}';
    }
}
