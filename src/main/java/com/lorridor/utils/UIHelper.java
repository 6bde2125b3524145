package com.lorridor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lorridor.MainTab;
import com.lorridor.XsjApp;
import com.lorridor.activity.MainActivity;
import com.lorridor.activity.fx.CashNumActivity;
import com.lorridor.bean.Image;
import com.lorridor.bean.ShareInfo;
import com.lorridor.statistics.StatisticsUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UIHelper {

    private static final String TAG = "UIHelper";
    /**
     * Time in ms of the last recorded jump, or 0 once cleared. Every debounce check reads it, and
     * it is written right after a start call returns.
     */
    private static long lastJumpTime = 0;
    /**
     * URI of the last jump recorded by the same-URI debounced starts. Empty means no recent jump,
     * which lets the same-URI check pass.
     */
    private static String lastUri = "";
    /**
     * Request code the caller's onActivityResult receives when the theme reply screen returns
     * (0x2001 is 8193).
     */
    public static final int THEME_REPLY_REQUEST_CODE = 0x2001;

    /**
     * 跳转至对话详情
     */
    public static void jumpToChatDialog(Activity activity,String cid, String receiverId, String receiverName) {
        // Logged-out users get the login screen, started for a result with code 8213, instead of
        // the chat. This method does not reopen the chat afterwards.
        if(!XsjApp.getInstance().isLogin()){
            UIHelper.jumpToLogin(activity);
        }else{
            String uri = "xsj://chat_detail?receiverId=" + receiverId + "&receiverName=" + receiverName ;
            // cid is optional and appended only when non-empty. For example, cid "7" adds "&cid=7"
            // after receiverName.
            if(!TextUtils.isEmpty(cid)){
                uri = uri + "&cid=" + cid;
            }
            // Routed through jumpByUri, so a tap within 500 ms of any other jump is dropped.
            jumpByUri(activity,uri);
        }
    }


    public static void jumpToThemeReply(Activity activity, String themeId) {

        // Skips the debounce and starts for a result so the caller gets THEME_REPLY_REQUEST_CODE
        // back. No NEW_TASK flag is set, because Android cancels the result at once for a launch
        // in a new task.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsj://theme_reply?themeId=" + themeId));
        // Limits resolution to this app's own activities handling the xsj scheme, so no other
        // app's component can be picked.
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, THEME_REPLY_REQUEST_CODE);

    }

    public static void jumpToDownloadPage(Activity activity) {
        // The page address is already percent-encoded by hand, so it is not passed through
        // URLEncoder again.
        String uri = "xsj://web?url=http%3a%2f%2fwww.mallapp.example%2fdownload";
        jumpByUri(activity,uri);
    }

    /**
     * 跳转至写问答
     */
    public static void jumpToWriterQAPage(Activity activity) {
        // isShareHidden=1 is sent to the web screen here, while the three-argument jumpToWebView
        // sends -1.
        String uri = "xsj://web?url=http%3a%2f%2fm.mallapp.example%2fh5%2findex%2fwriteqa&isShareHidden=1";
        jumpByUri(activity,uri);
    }

    /**
     * 跳转至投稿问答
     */
    public static void jumpToContributeQAPage(Activity activity) {
        String uri = "xsj://web?url=http%3a%2f%2fm.mallapp.example%2fh5%2findex%2fcontributeqa&isShareHidden=1";
        jumpByUri(activity,uri);
    }

    /**
     * 跳转至常见问题
     */
    public static void jumpToQA(Context context) {
        // URLEncoder turns the page address into a single query value ("://" becomes "%3A%2F%2F"),
        // so its slashes and any ? or & cannot split the outer xsj URI.
        String uri = "xsj://simple_web?url=" + URLEncoder.encode("http://m.mallapp.example/h5/index/qa");
        // context has static type Context, so this binds to the public debounced overload that
        // adds NEW_TASK.
        startActivity(context, uri);
    }

    /**
     * 跳转到会员协议
     */
    public static void jumpToAgreeMent(Activity activity) {
        String uri = "xsj://simple_web?url=" + URLEncoder.encode("http://www.mallapp.example/h5/index/agreementSqb");
        // activity is an Activity, so this binds to the private Activity overload. That overload
        // forwards to the three-argument start with no bundle.
        startActivity(activity, uri);
    }

    public static void jumpToMessage(Context context) {
        String uri = "xsj://message_index";
        startActivity(context,uri);
    }

    public static void jumpToApplyFxk(Activity context){
        String uri = "xsj://apply_pid";
        // 4098 is the request code the caller's onActivityResult receives. Unlike the Context
        // starts, this path keeps the caller's task.
        startActivityForResult(context, 4098,uri,null);
    }

    /**
     * Uses the same-URI debounce as the Context starts, but launches for a result from the given
     * activity with no NEW_TASK flag. Exceptions are printed and swallowed, which leaves the
     * debounce state as it was.
     */
    private static void startActivityForResult(Activity activity,int reqCode,String uri,Bundle bundle){
        try{
            if (!TextUtils.isEmpty(lastUri) && lastUri.equals(uri) && System.currentTimeMillis() - lastJumpTime < 500) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage(activity.getPackageName());
            if(bundle!=null){
                intent.putExtras(bundle);
            }
            activity.startActivityForResult(intent, reqCode);
            lastUri = uri;
            lastJumpTime = System.currentTimeMillis();
            // Posts the reset message. 500 ms later MyHandler clears lastUri and lastJumpTime, so
            // the same URI can open again.
            handler.sendEmptyMessageDelayed(0, 500);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Extras in b reach the bind screen through the three-argument start, which attaches them only
     * when b is non-null.
     */
    public static void jumpToBindPage(Context context,Bundle b) {
        String uri = "xsj://bind_mobile";
        startActivity(context,uri,b);
    }

    public static void jumpToBindZfbPage(Context context,Bundle b) {
        String uri = "xsj://bind_zfb";
        startActivity(context,uri,b);
    }

    public static void jumpToDrawCashPage(Context context,Bundle b) {
        String uri = "xsj://draw_cash";
        startActivity(context,uri,b);
    }

    public static void jumpFxCash(Context context, Bundle b) {
        // Explicit intent, so there is no URI lookup and no debounce. NEW_TASK lets a non-Activity
        // context start it.
        Intent intent = new Intent(context, CashNumActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void jumpToFeeInfo(Context context){
        String uri = "xsj://web?url=http%3a%2f%2fm.mallapp.example%2fh5%2findex%2fcommission&isShareHidden=1";
        startActivity(context,uri);
    }

    public static void jumpToDrawCashRule(Context context){
        String uri = "xsj://web?url=http%3a%2f%2fm.mallapp.example%2fh5%2findex%2fgetmoney&isShareHidden=1";
        startActivity(context,uri);
    }

    /**
     * Time-only debounce: any URI is dropped unless more than 500 ms passed since the last
     * recorded jump. For example, lastJumpTime 1000 and now 1400 logs "click too quick."; after
     * the handler reset, lastJumpTime is 0 and the check passes.
     */
    public static void jumpByUri(final Activity activity,final String uri){
        try{
            Logger.d(TAG,"uri:" + uri);
            if (System.currentTimeMillis() - lastJumpTime > 500) {
                parseUri(activity,uri);
                // Stamped even when parseUri only switched a tab or its start failed, since
                // parseUri catches its own errors. This overwrites any stamp the inner start
                // method set.
                lastJumpTime = System.currentTimeMillis();
                handler.sendEmptyMessageDelayed(0, 500);
            } else {
                Logger.e(TAG,"click too quick.");
            }
        }catch (Throwable e){
            Logger.p(e);
        }
    }

    public static void jumpFxH5(Context context) {
        startActivity(context,"http://sqb.mallapp.example/api/1/user/jumpAgentH5");
    }

    public static void jumpFissionH5(Context context) {
        startActivity(context,"http://sqb.mallapp.example/api/1/distribute/fission");

    }

    // Resets the jump debounce state 500 ms after each jump
    private static Handler handler = new MyHandler(XsjApp.getContext().getMainLooper());

    /**
     * Hosts that parseUri maps to MainActivity tabs. CATE selects the FIND tab, and MINE matches
     * the host "me".
     */
    public static final String INDEX = "index";
    public static final String CATE = "cate";
    public static final String YOUXUAN = "youxuan";
    public static final String INCOME = "income";
    public static final String MINE = "me";

    public static final String MESSAGE = "message";
    public static final String PUSH = "push";
    /**
     * Scheme prefix shared by every in-app URI built in this class.
     */
    public static final String UI_SCHEME = "xsj://";

    // the H5 pages of the newer partner screens, on the app's own host
    public static final String XSJ_SHARE_URL = "http://m.mallapp.example/h5/index/xsjShare";
    public static final String TUAN_URL = "http://m.mallapp.example/h5/index/tuan";
    public static final String REGIMENTAL_URL = "http://m.mallapp.example/h5/index/regimental";
    public static final String INVITED_URL = "http://m.mallapp.example/h5/index/invited";

    /**
     * Tab hosts reached from MainActivity switch its current tab and receive the whole Uri, so
     * query parameters reach the tab. Any other host, or any other calling activity, starts a
     * screen instead.
     */
    private static void parseUri(Activity activity,String uri){
        try {
            if(activity instanceof MainActivity){
                MainActivity mainActivity = (MainActivity) activity;
                Uri mUri = Uri.parse(uri);
                String host = mUri.getHost();
                // Also catches a null host, which would make the string switch throw. Such URIs
                // fall back to a normal start, which still sends http addresses to the web view.
                if(TextUtils.isEmpty(host)){
                    startActivity(activity,uri);
                    return ;
                }

                switch (host){
                    case INDEX:
                        mainActivity.setCurrentTab(MainTab.INDEX.getIdx(),mUri);
                        break;
                    case CATE:
                        mainActivity.setCurrentTab(MainTab.FIND.getIdx(),mUri);
                        break;
                    case YOUXUAN:
                        mainActivity.setCurrentTab(MainTab.YOUXUAN.getIdx(),mUri);
                        break;
                    case INCOME:
                        mainActivity.setCurrentTab(MainTab.INCOME.getIdx(),mUri);
                        break;
                    case MINE:
                        mainActivity.setCurrentTab(MainTab.MINE.getIdx(),mUri);
                        break;
                    default:
                        startActivity(activity,uri);
                        break;
                }
            }else{
                startActivity(activity,uri);
            }
        } catch (Exception e){
            Logger.p(e);
        }
    }

    public static void jumpToIndex(Activity activity) {
        try {
            // Plain explicit start of MainActivity with no flags or extras, so it may add another
            // MainActivity on top of the stack.
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    public static void jumpToIndexWithBundle(Activity activity, Bundle bundle) {
        try {
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP finishes the activities above an existing MainActivity in the task instead
            // of stacking a new one over them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.setPackage(activity.getPackageName());
            activity.startActivity(intent);
            // Must follow startActivity to replace the default transition with a fade.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * 跳转到登录界面
     */

    public static void jumpToLoginIndex(final Activity activity) {
        String uri = "xsj://login";
        // Debounced plain start, whereas jumpToLogin starts for a result and skips the debounce.
        startActivity(activity, uri);
    }

    /**
     * 跳转到登录界面
     */

    public static void jumpToLogin(final Activity activity) {
        String uri = "xsj://login";
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage(activity.getPackageName());
            // Request code 8213 lets the caller's onActivityResult recognise the return from
            // login. This path has no debounce.
            activity.startActivityForResult(intent, 8213);
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * 跳转到注册界面
     */

    public static void jumpToRegisterIndex(Activity activity) {
        String uri = "xsj://register";
        startActivity(activity, uri);
    }


    private static void startActivity(Activity activity,String uri){
        try{
            if(uri.startsWith("http")){
                UIHelper.jumpToWebView(activity,uri,"");
            }else if(uri.contains("feed")&&uri.contains("tag")){
                startActivityByFeedTag(activity,uri);
            }else{
                startActivity(activity,uri,null);
            }
        }catch (Throwable e){
            Logger.p(e);
        }

    }

    public static void startActivityByFeedTag(Context context,String uri){
        try{
            // context has static type Context, so this binds to the public two-argument
            // startActivity, not the private Activity overload. Calling the private one would loop
            // straight back here.
            startActivity(context, uri);
        } catch (Exception e){
            Logger.p(e);
        }
    }

    /**
     * 页面跳转
     */

    public static void startActivity(Context context, String endUrl) {
        try {
            if (endUrl.startsWith("http")) {
                UIHelper.jumpToWebView(context, endUrl, "");
                return;
            }
            // Same-URI debounce: a repeat of lastUri under 500 ms is ignored. For example, taps at
            // 1000 and 1300 ms on the same link start once, but a different URI at 1300 still
            // starts.
            if (!TextUtils.isEmpty(lastUri) && lastUri.equals(endUrl) && System.currentTimeMillis() - lastJumpTime < 500) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(endUrl));
            intent.setPackage(context.getPackageName());
            // Required because context may be an application or service context, which cannot
            // start an activity without NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Recorded only after startActivity returns, so a launch that throws leaves the
            // previous values in place.
            lastUri = endUrl;
            Logger.e("endUrl",endUrl);
            lastJumpTime = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(0, 500);
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * Same as startActivity except that http addresses reach the web view with isShareHidden 1
     * instead of -1.
     */
    public static void startBannerActivity(Context context, String endUrl) {
        try {
            if (endUrl.startsWith("http")) {
                UIHelper.jumpToWebView(context, endUrl, "",1);
                return;
            }
            if (!TextUtils.isEmpty(lastUri) && lastUri.equals(endUrl) && System.currentTimeMillis() - lastJumpTime < 500) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(endUrl));
            intent.setPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            lastUri = endUrl;
            Logger.e("endUrl",endUrl);
            lastJumpTime = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(0, 500);
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * http addresses open through jumpToCouponWebView with shareInfo instead of the plain web
     * view. Other URIs start exactly as in startActivity.
     */
    public static void startCouponActivity(Context context, String endUrl,ShareInfo shareInfo) {
        try {
            if (endUrl.startsWith("http")) {
                UIHelper.jumpToCouponWebView(context, endUrl, "", shareInfo);
                return;
            }
            if (!TextUtils.isEmpty(lastUri) && lastUri.equals(endUrl) && System.currentTimeMillis() - lastJumpTime < 500) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(endUrl));
            intent.setPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            lastUri = endUrl;
            Logger.e("endUrl",endUrl);
            lastJumpTime = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(0, 500);
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * The bundle is attached only on the non-http path. An http address goes to the coupon web
     * view without it.
     */
    public static void startCouponActivity(Context context, String endUrl, Bundle bundle, ShareInfo shareInfo) {
        try {
            if (endUrl.startsWith("http")) {
                UIHelper.jumpToCouponWebView(context, endUrl, "",shareInfo);
                return;
            }
            if (!TextUtils.isEmpty(lastUri) && lastUri.equals(endUrl) && System.currentTimeMillis() - lastJumpTime < 500) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(endUrl));
            intent.setPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if(bundle!=null){
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
            lastUri = endUrl;
            lastJumpTime = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(0, 500);
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * Three-argument form used by the helpers that pass extras. bundle may be null, and it is not
     * carried along when endUrl is an http address.
     */
    public static void startActivity(Context context, String endUrl, Bundle bundle) {
        try {
            if (endUrl.startsWith("http")) {
                UIHelper.jumpToWebView(context, endUrl, "");
                return;
            }
            if (!TextUtils.isEmpty(lastUri) && lastUri.equals(endUrl) && System.currentTimeMillis() - lastJumpTime < 500) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(endUrl));
            intent.setPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(bundle!=null){
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
            lastUri = endUrl;
            lastJumpTime = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(0, 500);
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * 跳转到找回密码界面
     */

    public static void jumpToFindPwdIndex(Activity activity) {
        String uri = "xsj://find_pwd_index";
        startActivity(activity, uri);
    }

    /**
     * 跳转到搜索界面
     */

    public static void jumpToSearchIndex(Activity activity, String from) {
        String uri = "xsj://search_index?from=" + from;
        startActivity(activity, uri);
    }

    /**
     * 跳转到搜索结果页面
     */

    public static void jumpToSearchResult(Activity activity, String searchKey, String topCategory) {
        String uri = "xsj://search?q=" + searchKey + "&topCategory=" + topCategory;
        Logger.i("searchResultUri",uri);
        // The search click is counted before the start call, so it is logged even when the
        // debounce drops the jump.
        StatisticsUtils.addSearchOnClickEvent(activity, searchKey, topCategory);
        startActivity(activity, uri);
    }


    public static void jumpToSearchAllResult(Activity activity, String searchKey, String topCategory, String from, int searchType) {
        // searchKey is URL-encoded so spaces or & stay inside one query value; for example, "a
        // b&c" becomes q=a+b%26c. topCategory and from are inserted as given.
        String uri = "xsj://search?q=" + URLEncoder.encode(searchKey) + "&topCategory=" + topCategory + "&from=" + from + "&searchType=" + searchType;
        Logger.i("searchResultUri",uri);
        StatisticsUtils.addSearchOnClickEvent(activity, searchKey, topCategory);
        startActivity(activity, uri);
    }

    public static void jumpToSearchAllResultByDialog(Activity activity, String searchKey, String topCategory, String from, int searchType, int isDialog) {
        // Builds the same URI as jumpToSearchAllResult plus isDialog, passed through as an int.
        String uri = "xsj://search?q=" + URLEncoder.encode(searchKey) + "&topCategory=" + topCategory + "&from=" + from + "&searchType=" + searchType + "&isDialog=" + isDialog;
        Logger.i("searchResultUri",uri);
        StatisticsUtils.addSearchOnClickEvent(activity, searchKey, topCategory);
        startActivity(activity, uri);
    }

    /**
     * 跳转到设置界面
     */

    public static void jumpSetting(FragmentActivity activity) {
        // FragmentActivity is an Activity, so this binds to the private Activity overload.
        String uri = "xsj://setting_index";
        startActivity(activity, uri);
    }


    /**
     * Runs on the main looper supplied at creation, so resets happen on the UI thread. Only what
     * == 0 is acted on: it sets lastJumpTime to 0 and lastUri to empty, so both debounce checks
     * pass again.
     */
    public static class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    lastJumpTime = 0;
                    lastUri = "";
                    break;
            }
        }
    }

    public static void jumpToWebView(Context context, String url, String source) {
        // -1 is the isShareHidden default for callers that do not choose one.
        jumpToWebView(context,url,source,-1);
    }

    public static void jumpToWebView(Context context, String url, String source, int isShareHidden) {
        String urlSource = "";
        if (!TextUtils.isEmpty(source)) {
            urlSource = "&source=" + source;
        }

        String uri = "xsj://web?url=" + URLEncoder.encode(url) + urlSource + "&isShareHidden=" + isShareHidden;
        startActivity(context, uri);
    }

    /**
     * Uses the same URI layout as jumpToWebView, but on the tbs_web host.
     */
    public static void jumpToTbsWebView(Context context, String url, String source,int isShareHidden){
        String urlSource = "";
        if (!TextUtils.isEmpty(source)) {
            urlSource = "&source=" + source;
        }
        String uri = "xsj://tbs_web?url=" + URLEncoder.encode(url) + urlSource + "&isShareHidden=" + isShareHidden;
        startActivity(context, uri);
    }

    public static void jumpToMiddlePageWebView(Context context, String url, String itemId,String activityId) {

        // Fixed share flag of -1. itemId and activityId are appended as given, and there is no
        // source parameter.
        String isShareHidden = "-1";
        String uri = "xsj://web?url=" + URLEncoder.encode(url) + "&isShareHidden=" + isShareHidden + "&itemId=" + itemId + "&activityId=" + activityId;
        startActivity(context, uri);
    }

    public static void jumpToCouponWebView(Context context, String url, String source,ShareInfo shareInfo) {
        // Coupon pages default isShareHidden to the string "1".
        jumpToCouponWebView(context, url, source, "1",shareInfo);
    }


    public static void jumpToCouponWebView(Context context, String url, String source, String isShareHidden,ShareInfo shareInfo) {
        String urlSource = "";
        if (!TextUtils.isEmpty(source)) {
            urlSource = "&source=" + source;
        }
        String params = "";

        // params is always empty here, so the URI holds only the encoded url, the optional source
        // and isShareHidden on the bc_coupon host.
        String uri = "xsj://bc_coupon?url=" + URLEncoder.encode(url) + urlSource + "&isShareHidden=" + isShareHidden + (params);
        Logger.e("shareUrl",uri);
        startActivity(context, uri);
    }

    /**
     * 跳转到修改昵称
     */

    public static void jumpToChangeNickName(Activity activity) {
        String uri = "xsj://change_nick_name";
        startActivity(activity, uri);
    }

    /**
     * 跳转到修改密码
     */

    public static void jumpToChangePwd(Activity activity) {
        String uri = "xsj://change_pwd";
        startActivity(activity, uri);
    }

    /**
     * 跳转到历史记录
     */

    public static void jumpToHistory(Activity activity) {
        String uri = "xsj://history";
        startActivity(activity, uri);
    }

    /**
     * 跳转到意见反馈
     */

    public static void jumpToSuggestion(Activity activity) {
        String uri = "xsj://suggestion_index";
        startActivity(activity, uri);
    }

    /**
     * 打开图片列表浏览
     */
    public static void jumpToGalleryWithUrl(Context context, String url) {
        String uri = "xsj://gallery";
        Bundle bundle = new Bundle();
        // A single image opened at index 0 and marked as not a GIF.
        bundle.putInt("bundle_gallery_poi", 0);
        Image image = new Image();
        image.setoSrc(url);
        image.setIsGif(false);
        ArrayList<Image> images = new ArrayList<>();
        images.add(image);
        // An ArrayList is used because putSerializable needs a Serializable container, which the
        // List interface does not promise.
        bundle.putSerializable("bundle_gallery_images", images);
        startActivity(context, uri, bundle);
    }

    public static void jumpToGalleryWithUrlList(Context context, List<String> url, int position) {
        String uri = "xsj://gallery";
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_gallery_poi", 0);
        ArrayList<Image> images = new ArrayList<>();
        Image image;
        for (String urlTemp : url) {
            image = new Image();
            image.setoSrc(urlTemp);
            image.setIsGif(false);
            images.add(image);
        }
        // Overwrites the 0 stored above. position indexes the images in the same order as url.
        bundle.putInt("bundle_gallery_poi", position);
        bundle.putSerializable("bundle_gallery_images", images);
        startActivity(context, uri, bundle);
    }

    public static void jumpToGalleryWithImages(Context context, List<Image> images, int position) {
        ArrayList<Image> imagesNotNull = new ArrayList<>();
        // Null entries are dropped before serializing. position is stored as given and read
        // against this filtered list; for example, [null, A, B] with position 1 shows B.
        for (Image image : images) {
            if (image != null) {
                imagesNotNull.add(image);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_gallery_poi", position);
        bundle.putSerializable("bundle_gallery_images", imagesNotNull);
        startActivity(context, "xsj://gallery", bundle);
    }


}
