// Stand-in for the app's backend: the small catalogue (catalogue.json beside this file) and the JSON views of its items.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.stream.Collectors;

class Catalogue {

    static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

    static class Item {
        int id;
        String itemId, activityId, title, cid, source, shop;
        double price, oPrice, coupon;
        List<String> types = new ArrayList<>();
        int sales, daysAgo;
    }

    final String base;
    final JsonObject data;
    final List<Item> items;

    Catalogue(String base) {
        this.base = base;
        String text;
        try (InputStream in = Catalogue.class.getResourceAsStream("catalogue.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/catalogue.json is not on the class path");
            }
            text = new Scanner(new InputStreamReader(in, StandardCharsets.UTF_8)).useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        data = GSON.fromJson(text.replace("{base}", base), JsonObject.class);
        items = GSON.fromJson(data.get("items"), new TypeToken<List<Item>>() { }.getType());
    }

    /** A part of the data file as plain maps and lists, ready to be sent. */
    Object raw(String key) {
        return GSON.fromJson(data.get(key), Object.class);
    }

    JsonArray array(String key) {
        return data.getAsJsonArray(key);
    }

    String img(String name) {
        return base + "/img/" + name + ".png";
    }

    Item byId(int id) {
        return items.stream().filter(i -> i.id == id).findFirst().orElse(null);
    }

    Item byItemId(String itemId) {
        return items.stream().filter(i -> i.itemId.equals(itemId)).findFirst().orElse(null);
    }

    /** The invitation code's app (from "apps"), or null. */
    Map<String, Object> app(String code) {
        for (JsonElement e : array("apps")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return GSON.fromJson(e, new TypeToken<Map<String, Object>>() { }.getType());
            }
        }
        return null;
    }

    Map<String, Object> appById(String appId) {
        for (JsonElement e : array("apps")) {
            if (e.getAsJsonObject().get("appId").getAsString().equals(appId)) {
                return app(e.getAsJsonObject().get("code").getAsString());
            }
        }
        return null;
    }

    /** Items matching cid / type / search (title contains the keyword), in the order of sort. */
    List<Item> find(Map<String, String> q) {
        String cid = q.getOrDefault("cid", ""), type = q.getOrDefault("type", ""), search = q.getOrDefault("search", "").trim();
        List<Item> found = items.stream()
                .filter(i -> cid.isEmpty() || i.cid.equals(cid))
                .filter(i -> type.isEmpty() || i.types.contains(type))
                .filter(i -> search.isEmpty() || i.title.toLowerCase().contains(search.toLowerCase()))
                .collect(Collectors.toList());
        Comparator<Item> order = sortOrder(q.getOrDefault("sort", ""));
        if (order != null) {
            found.sort(order);
        }
        return found;
    }

    /**
     * Sort codes of API.md 1.4: 2 price ascending, 3 price descending, 1 and 4 coupon value descending, 5 coupon
     * value ascending, 7 newest, 8 best selling; 0, 6 (featured), "def" and anything else keep the catalogue order.
     */
    static Comparator<Item> sortOrder(String sort) {
        switch (sort) {
            case "2": return Comparator.comparingDouble(i -> i.price);
            case "3": return Comparator.comparingDouble((Item i) -> i.price).reversed();
            case "1":
            case "4": return Comparator.comparingDouble((Item i) -> i.coupon).reversed();
            case "5": return Comparator.comparingDouble(i -> i.coupon);
            case "7": return Comparator.comparingInt(i -> i.daysAgo);
            case "8": return Comparator.comparingInt((Item i) -> i.sales).reversed();
            default: return null;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String fee(Item i) {
        return money(i.price * 0.1);
    }

    static String score(Item i) {
        return String.valueOf(Math.round(i.price * 10));
    }

    long publishTime(Item i) {
        return System.currentTimeMillis() / 1000 - i.daysAgo * 86400L - i.id * 60L;
    }

    /** CouponItem (bean/CouponItem.java) keys. */
    Map<String, Object> couponItem(Item i) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(i.id));
        m.put("source", i.source);
        m.put("title", i.title);
        m.put("tabs", Collections.emptyList());
        m.put("price", "¥" + money(i.price));
        m.put("originPrice", money(i.oPrice));
        m.put("couponPrice", money(i.coupon));
        m.put("amount", String.valueOf((int) i.coupon));
        m.put("link", "");
        m.put("pid", "");
        m.put("total", 1000);
        m.put("surplus", 1000 - i.sales % 1000);
        m.put("used", i.sales % 1000);
        m.put("type", 0);
        m.put("isEnd", false);
        m.put("publishTime", publishTime(i));
        m.put("image", Api.m("src", img("item-" + i.id), "w", 400, "h", 400));
        m.put("coverImage", img("item-" + i.id));
        m.put("tkPrice", fee(i));
        m.put("isBaoyou", true);
        m.put("itemId", i.itemId);
        m.put("activityId", i.activityId);
        m.put("monthSales", String.valueOf(i.sales));
        m.put("priorityRecommend", "");
        m.put("desc", i.title + "，券后仅需" + money(i.price) + "元");
        m.put("linkType", 0);
        m.put("fee", fee(i));
        m.put("score", score(i));
        m.put("isValid", 1);
        return m;
    }

    List<Map<String, Object>> couponItems(List<Item> list) {
        return list.stream().map(this::couponItem).collect(Collectors.toList());
    }

    /** ItemDetailResp keys (682/686). */
    Map<String, Object> detail(Item i) {
        JsonObject shop = data.getAsJsonObject("shops").getAsJsonObject(i.shop);
        JsonArray dsr = shop.getAsJsonArray("dsr");
        Map<String, Object> dsrInfo = new LinkedHashMap<>();
        String[] keys = {"dm", "ds", "sa"};
        for (int k = 0; k < 3; k++) {
            // a new shop has no ratings yet
            double v = k < dsr.size() ? dsr.get(k).getAsDouble() : 0;
            dsrInfo.put(keys[k], Api.m("v", v > 0 ? String.valueOf(v) : "", "c", v > 4.75 ? 1 : v < 4.65 ? -1 : 0));
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("auctionImages", Arrays.asList(img("item-" + i.id), img("item-" + i.id + "-2"), img("item-" + i.id + "-3")));
        item.put("image", img("item-" + i.id));
        item.put("detailImages", Arrays.asList(img("detail-" + i.id + "-1"), img("detail-" + i.id + "-2")));
        item.put("tkl", tkl(i));
        item.put("title", i.title);
        item.put("couponDate", java.time.LocalDate.now() + " 至 " + java.time.LocalDate.now().plusDays(7));
        item.put("tags", Collections.emptyList());
        item.put("originPrice", money(i.oPrice));
        item.put("price", money(i.price));
        item.put("monthSales", String.valueOf(i.sales));
        item.put("fee", fee(i));
        item.put("score", score(i));
        item.put("amount", (int) i.coupon + "元");
        item.put("recommend", "领券立减" + (int) i.coupon + "元，月销" + i.sales + "件");
        return Api.m("item", item,
                "shop", Api.m("shopName", shop.get("shopName").getAsString(), "shopRankImage", img("rank-" + i.shop), "dsrInfo", dsrInfo),
                "userList", Arrays.asList(Api.m("image", img("user-a"), "str", "138****0001 刚刚领取了优惠券"),
                        Api.m("image", img("user-b"), "str", "186****6666 购买了此商品")),
                "priorityRecommend", "",
                "activityUrl", base + "/h5/coupon?itemId=" + i.itemId + "&activityId=" + i.activityId);
    }

    static String tkl(Item i) {
        return "￥" + Integer.toString(Integer.parseInt(i.itemId) * 7 + 12345, 36).toUpperCase() + "￥";
    }

    /** ShareInfo keys (668/687). */
    Map<String, Object> shareInfo(Item i) {
        String link = base + "/h5/item?itemId=" + i.itemId;
        return Api.m("shareImage", Arrays.asList(img("item-" + i.id), img("item-" + i.id + "-2")),
                "shareLink", link, "shareTitle", i.title,
                "shareDesc", "原价" + money(i.oPrice) + "元，券后" + money(i.price) + "元",
                "tkl", tkl(i),
                "shareContent", i.title + "\n【原价】" + money(i.oPrice) + "元\n【券后】" + money(i.price) + "元\n复制这条信息" + tkl(i) + "打开手机淘宝",
                "newShareImage", img("share-" + i.id));
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
