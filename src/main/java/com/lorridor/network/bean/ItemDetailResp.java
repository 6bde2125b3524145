/*
 * Holds an item detail reply: the item, its shop, a list of users, a priorityRecommend string and
 * an activity URL. Gson maps each one, and each has a getter and setter with no logic.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.ItemInfo;
import com.lorridor.bean.ShopInfo;
import com.lorridor.bean.UserList;

import java.io.Serializable;
import java.util.List;

public class ItemDetailResp implements Serializable {

    @Expose
    @SerializedName("item")
    private ItemInfo itemInfo;
    @Expose
    @SerializedName("userList")
    private List<UserList> userList;
    @Expose
    @SerializedName("shop")
    private ShopInfo shopInfo;
    @Expose
    @SerializedName("priorityRecommend")
    private String priorityRecommend;
    /**
     * The activityUrl key fills url, so getUrl returns that activity URL.
     */
    @Expose
    @SerializedName("activityUrl")
    private String url;

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public List<UserList> getUserList() {
        return userList;
    }

    public void setUserList(List<UserList> userList) {
        this.userList = userList;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public String getPriorityRecommend() {
        return priorityRecommend;
    }

    public void setPriorityRecommend(String priorityRecommend) {
        this.priorityRecommend = priorityRecommend;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
