/*
 * Turns the JSON text of one user into a UserModel, keeping only id, name, location, gender and
 * avatar_hd as strings.
 */
package com.lorridor.weiboapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Weibo user as the open API's users/show answers it.
 */
public class UserModel {
    public String id;
    public String name;
    public String location;
    public String gender;
    public String avatar_hd;

    public static UserModel parse(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            UserModel user = new UserModel();
            // optString falls back to "" for an absent key, so every field is non-null on a
            // returned model.
            user.id = jsonObject.optString("id", "");
            user.name = jsonObject.optString("name", "");
            user.location = jsonObject.optString("location", "");
            user.gender = jsonObject.optString("gender", "");
            user.avatar_hd = jsonObject.optString("avatar_hd", "");
            // A user without an id yields null, so callers get either an identified user or null.
            return user.id.isEmpty() ? null : user;
        } catch (JSONException e) {
            // Text that is not a JSON object also yields null rather than an exception.
            return null;
        }
    }
}
