/*
 * Keeps the signed-in user's profile and login credentials together in one row of user_info_table,
 * using static XsjDatabaseHelper calls. saveUserInfo writes both halves after clearing the table,
 * while getUserInfo and getLoginInfo each read their own set of columns from the first row.
 * Because each save replaces the whole row, the two profile setters read both halves back, change
 * one field and save both again.
 */
package com.lorridor.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorridor.bean.LoginInfo;
import com.lorridor.bean.UserInfo;
import com.lorridor.database.XsjDatabaseHelper;

public class UserDao {
    public static final String TABLE_USER_INFO = "user_info_table";
    public static final String ID = "_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_ID = "user_id";
    public static final String USER_COOKIE_KEY = "user_cookie_key";
    public static final String USER_AVATAR = "user_avatar";
    public static final String USER_DESCRIBE = "user_describe";
    public static final String USER_MEDIA_ROLE = "user_media_role";
    public static final String USER_COOKIE_VALUE = "user_cookie_value";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_SIGN = "user_sign";
    public static final String USER_QRLINK = "user_qrlink";
    public static final String USER_ARTICLE_COUNT = "user_article_count";
    public static final String USER_FOLLOWER_COUNT = "user_follower_count";
    public static final String USER_LIKE_COUNT = "user_like_count";
    public static final String SQL_DELETE_TABLE_USER_INFO = "drop table if exists " + TABLE_USER_INFO;
    /**
     * Create statement for user_info_table. user_media_role is INTEGER and read with getInt, while
     * the article, follower and like counts are stored as TEXT and read with getString.
     */
    public static final String SQL_CREATE_TABLE_COMMON_KV = "create table if not exists " + TABLE_USER_INFO + "(" +
            ID + " INTEGER primary key AUTOINCREMENT, "+
            USER_NAME + " TEXT," +
            USER_ID + " TEXT," +
            USER_COOKIE_KEY + " TEXT," +
            USER_AVATAR + " TEXT," +
            USER_DESCRIBE + " TEXT," +
            USER_MEDIA_ROLE + " INTEGER," +
            USER_COOKIE_VALUE + " TEXT," +
            USER_PHONE + " TEXT," +
            USER_SIGN + " TEXT," +
            USER_QRLINK + " TEXT," +
            USER_ARTICLE_COUNT + " TEXT," +
            USER_FOLLOWER_COUNT + " TEXT," +
            USER_LIKE_COUNT + " TEXT)";

    private static UserDao instance;

    /**
     * Creates one shared instance on the first call, with no locking; every later call returns
     * that same object.
     */
    public static UserDao getInstance() {
        if (instance == null) {
            instance = new UserDao();
        }
        return instance;
    }

    /**
     * Either argument may be null. A null UserInfo leaves the profile columns out of the new row,
     * and a null LoginInfo leaves out the cookie and sign columns. Because the previous row is
     * cleared first, the omitted half is lost, so a caller changing only one half must pass the
     * other half as read back, as setUserNickName does.
     */
    public void saveUserInfo(UserInfo user, LoginInfo loginInfo) {
        ContentValues cv= new ContentValues();
        if (user != null) {
            cv.put(USER_ID, user.getUserId());
            cv.put(USER_NAME, user.getName());
            cv.put(USER_AVATAR, user.getAvatar());
            cv.put(USER_PHONE, user.getMobile());
            cv.put(USER_DESCRIBE, user.getDescribe());
            cv.put(USER_MEDIA_ROLE, user.getMediaRole());
            cv.put(USER_QRLINK, user.getQRLink());
            cv.put(USER_ARTICLE_COUNT, user.getArticleCount());
            cv.put(USER_FOLLOWER_COUNT, user.getFollowerCount());
            cv.put(USER_LIKE_COUNT, user.getLikeCount());

        }
        if (loginInfo != null) {
            cv.put(USER_COOKIE_KEY, loginInfo.getCookieKey());
            cv.put(USER_COOKIE_VALUE, loginInfo.getCookieValue());
            cv.put(USER_SIGN, loginInfo.getSign());
        }

        // Clearing first lets the new row replace the old one; both getters read only the first
        // row of their query.
        clearUserInfo();
        XsjDatabaseHelper.insert(TABLE_USER_INFO, null, cv);
    }

    public void clearUserInfo() {
        XsjDatabaseHelper.clearTable(TABLE_USER_INFO);
    }

    /**
     * Projects only the profile columns and leaves out the cookie and sign columns. Returns null
     * if no row exists, otherwise a UserInfo built from the first row.
     */
    public UserInfo getUserInfo() {
        String[] col = new String[] {
                USER_AVATAR,
                USER_ID,
                USER_NAME,
                USER_PHONE,
                USER_DESCRIBE,
                USER_MEDIA_ROLE,
                USER_QRLINK,
                USER_ARTICLE_COUNT,
                USER_FOLLOWER_COUNT,
                USER_LIKE_COUNT
        };
        Cursor cursor = XsjDatabaseHelper.query(TABLE_USER_INFO,
                col, null, null, null, null);
        UserInfo user = null;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            user = new UserInfo();
            user.setAvatar(cursor.getString(cursor.getColumnIndex(USER_AVATAR)));
            user.setMobile(cursor.getString(cursor.getColumnIndex(USER_PHONE)));
            user.setName(cursor.getString(cursor.getColumnIndex(USER_NAME)));
            user.setUserId(cursor.getString(cursor.getColumnIndex(USER_ID)));
            user.setDescribe(cursor.getString(cursor.getColumnIndex(USER_DESCRIBE)));
            user.setMediaRole(cursor.getInt(cursor.getColumnIndex(USER_MEDIA_ROLE)));
            user.setQRLink(cursor.getString(cursor.getColumnIndex(USER_QRLINK)));
            user.setArticleCount(cursor.getString(cursor.getColumnIndex(USER_ARTICLE_COUNT)));
            user.setFollowerCount(cursor.getString(cursor.getColumnIndex(USER_FOLLOWER_COUNT)));
            user.setLikeCount(cursor.getString(cursor.getColumnIndex(USER_LIKE_COUNT)));
            cursor.close();
        }
        return user;
    }

    /**
     * Reads the credential columns of the same row that getUserInfo reads, and returns null when
     * the query finds no row.
     */
    public LoginInfo getLoginInfo() {
        String[] col = new String[] {
                USER_COOKIE_KEY,
                USER_COOKIE_VALUE,
                USER_SIGN
        };
        Cursor cursor = XsjDatabaseHelper.query(TABLE_USER_INFO,
                col, null, null, null, null);
        LoginInfo loginInfo = null;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            loginInfo = new LoginInfo();
            loginInfo.setCookieKey(cursor.getString(cursor.getColumnIndex(USER_COOKIE_KEY)));
            loginInfo.setCookieValue(cursor.getString(cursor.getColumnIndex(USER_COOKIE_VALUE)));
            loginInfo.setSign(cursor.getString(cursor.getColumnIndex(USER_SIGN)));
            cursor.close();
        }
        return loginInfo;
    }

    /**
     * Does nothing when no user is stored. Otherwise it rewrites the whole row with the new name
     * and passes the existing login fields along, so saveUserInfo does not drop them.
     */
    public void setUserNickName(String nickName){
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setName(nickName);
            saveUserInfo(userInfo, getLoginInfo());
        }
    }

    /**
     * Same read, modify and save cycle as setUserNickName, changing only the avatar.
     */
    public void setUserAvatar(String avatar){
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setAvatar(avatar);
            saveUserInfo(userInfo, getLoginInfo());
        }
    }

}
