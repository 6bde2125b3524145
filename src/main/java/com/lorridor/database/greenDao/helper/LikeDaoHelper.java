/*
 * Records which item ids have been liked, as LikeInfo rows reached through the application's
 * shared DaoSession. Each method catches and logs any exception instead of throwing it, so on
 * failure callers get null or no effect.
 */
package com.lorridor.database.greenDao.helper;

import com.lorridor.XsjApp;
import com.lorridor.database.greenDao.LikeInfo;
import com.lorridor.database.greenDao.LikeInfoDao;
import com.lorridor.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class LikeDaoHelper {
    /**
     * unique() returns null when no row matches and throws when more than one does. On any
     * exception the session's identity caches are cleared and null is returned.
     */
    public static LikeInfo getLikeInfoById(String itemId) {
        LikeInfo likeInfo = null;
        try {
            likeInfo =  XsjApp.getDaoSession().getLikeInfoDao().queryBuilder()
                    .where(LikeInfoDao.Properties.ItemId.eq(itemId)).unique();
        } catch (Exception e) {
            Logger.p(e);
            XsjApp.getDaoSession().clear();
        }
        return likeInfo;
    }

    public static void deleteLikeInfoById(String itemId) {
        try {
            LikeInfo likeInfo = getLikeInfoById(itemId);
            if (likeInfo != null)
                XsjApp.getDaoSession().getLikeInfoDao().delete(getLikeInfoById(itemId));
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * An existing row is updated exactly as it was read, so its add time does not change; only a
     * new row gets the current time.
     */
    public static void insertLikeInfoById(String itemId) {
        try {
            LikeInfo likeInfo = getLikeInfoById(itemId);
            if (likeInfo != null) {
                XsjApp.getDaoSession().getLikeInfoDao().update(likeInfo);
            } else {
                likeInfo = new LikeInfo();
                likeInfo.setAddTime(System.currentTimeMillis());
                likeInfo.setItemId(itemId);
                XsjApp.getDaoSession().getLikeInfoDao().insert(likeInfo);
            }
        } catch (Exception e) {
            Logger.p(e);
        }

    }

    /**
     * Returns null rather than an empty list when no likes are stored or the query fails.
     */
    public static List<String> getAllLikeInfos() {
        List<String> itemIds = null;
        try {
            List<LikeInfo> likeInfos = XsjApp.getDaoSession().getLikeInfoDao().queryBuilder().list();
            if (likeInfos != null && likeInfos.size() > 0) {
                itemIds = new ArrayList<>();
                for (LikeInfo item : likeInfos) {
                    itemIds.add(item.getItemId());
                }
            }
        } catch (Exception e) {
            Logger.p(e);
        }
        return itemIds;
    }

    /**
     * deleteAll removes every LikeInfo row from the table.
     */
    public static void clear() {
        try {
            XsjApp.getDaoSession().getLikeInfoDao().deleteAll();
        } catch (Exception e) {
            Logger.p(e);
        }
    }
}
