/*
 * A plain entity for one LIKE_INFO row: a nullable row id, the liked item's id and when it was
 * added.
 */
package com.lorridor.database.greenDao;

/**
 * Entity mapped to table "LIKE_INFO": an item the user liked, by item id.
 */
public class LikeInfo {

    private Long id;
    private String itemId;
    /**
     * A Long rather than a long, so an unset value stays null and binds as SQL NULL.
     */
    private Long addTime;

    public LikeInfo() {
    }

    public LikeInfo(Long id, String itemId, Long addTime) {
        this.id = id;
        this.itemId = itemId;
        this.addTime = addTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }
}
