/*
 * Gson-mapped entry for an image item, holding a small image URL, a price string, a validity int,
 * an activity id and an item id. The fields have package access, so code in this package can read
 * them without the getters.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageItemBean implements Serializable {

    @Expose
    @SerializedName("smallImg")
    String smallImg;
    @Expose
    @SerializedName("price")
    String price;
    /**
     * An int, so an absent key reads as 0.
     */
    @Expose
    @SerializedName("isValid")
    int isValid;
    /**
     * The JSON key activityId is stored in the field adtivityId, whose accessors are getAdtivityId
     * and setAdtivityId.
     */
    @Expose
    @SerializedName("activityId")
    String adtivityId;
    @Expose
    @SerializedName("itemId")
    String itemId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getAdtivityId() {
        return adtivityId;
    }

    public void setAdtivityId(String adtivityId) {
        this.adtivityId = adtivityId;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }
}
