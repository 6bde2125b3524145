/*
 * Application subclass that sets up shared process-wide state once per process. onCreate publishes
 * the instance through static accessors and restores saved state from local storage: the user's
 * login sign, the stored PID, the QQ token, the activation data and the group name. It then
 * initializes the image pipeline, trade, sharing, crash-report and push SDKs. Later, setInitResp
 * merges a server init response into the same in-memory fields. Screens read this state through
 * getInstance(). The agent level and lorridor-agent flag are written through to
 * SharedPreferencesUtils, so they outlive the process; most other flags exist only in memory.
 */
package com.lorridor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.igexin.sdk.PushManager;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.squareup.okhttp.OkHttpClient;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;
import com.lorridor.bean.ConfigInfo;
import com.lorridor.bean.LoginInfo;
import com.lorridor.bean.UserInfo;
import com.lorridor.constants.InitConstants;
import com.lorridor.crash.CrashHandler;
import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.database.dao.CommonKVDao;
import com.lorridor.database.dao.SqbOrderDao;
import com.lorridor.database.dao.UserDao;
import com.lorridor.database.greenDao.DaoMaster;
import com.lorridor.database.greenDao.DaoSession;
import com.lorridor.listener.OnWechatListener;
import com.lorridor.network.NetworkUtils;
import com.lorridor.network.bean.ActiveResp;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.network.connection.HttpDnsHelper;
import com.lorridor.utils.DisplayUtils;
import com.lorridor.utils.FileUtil;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ScreenUtils;
import com.lorridor.utils.SharedPreferencesUtils;

import java.io.File;

public class XsjApp extends Application {

    private ConfigInfo configInfo;
    private InitResp initResp;

    public UserInfo userInfo;

    /**
     * Loaded from SqbOrderDao at startup and replaced through setSqbInfo. A null value or an appId
     * of 0 means not activated for both isActivateSqb and isActivateCode.
     */
    public ActiveResp sqbInfo;
    private String sqbDefaultHead;

    /**
     * Written only by checkAlmmPid, and an empty string when no PID is stored and none was
     * supplied. It is passed as both PID arguments of AlibcTaokeParams.
     */
    private String almmPid;
    private String loginType;
    private String groupType;

    /**
     * Both statics stay null until onCreate runs, so getContext(), getInstance() and
     * getDaoSession() cannot be used before then.
     */
    private static Context mContext;
    private static XsjApp instance;

    private Tencent tencent;
    private IWeiboShareAPI weiboShareAPI;
    private OnWechatListener wechatListener;
    private WeiboAuthListener weiboAuthListener;
    private int networkType;

    /**
     * Created lazily on first getDaoSession() call, then reused for the rest of the process.
     */
    private static DaoMaster xsjDaoMaster;
    private static DaoSession xsjDaoSession;

    private boolean isSelfCopy = false;
    private boolean isCopyChange = false;
    private boolean isAgent = false;
    private boolean isShowFee = false;

    public boolean islive = false;
    public boolean isOpenAgent = false;
    private boolean isXiaoqun = false;
    private String baseUrl;
    private boolean showNative;
    private boolean isNewUserActivity;
    private boolean isLorridorAgent;
    private int internTime;
    private int level;
    private int openMiniProgram;
    private boolean isShowedFxNotice;
    public String imageName;
    public static XsjApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before onCreate, so classes outside the main dex can load
        // during initialization.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any init call, so code reached from the calls below that uses
        // getContext() or getInstance() finds non-null values.
        mContext = this;
        instance = this;
        Logger.debug("Screen getDensity:" + ScreenUtils.instance(this).getDensity(this) +
                "--getScreenHeight=" + ScreenUtils.instance(this).getScreenHeight() + "---getScreenWidth:" + ScreenUtils.instance(this).getScreenWidth());
        // Read once here; afterwards it changes only through setNetworkType.
        networkType = NetworkUtils.getNetworkConnectType(this);
        XsjDatabaseHelper.initXsjSQLiteDatabase();
        CrashHandler.getInstance(this);
        DisplayUtils.init(this); // 初始化屏幕参数
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // One try block covers these steps in order, so a Throwable in any step skips all later
        // ones. For example, a failure in initFresco leaves QQ, Weibo, activation data, group type
        // and HttpDns uninitialized. initGeTui sits outside the block and still runs.
        try {
            initAliBaBa();
            initUserInfo();
            initFresco();
            initWeiXin();
            initQQ();
            initWeibo();
            initSqbInfo();
            initGroupType();   //分享组的配置信息
            HttpDnsHelper.getInstance().initHttpDns(mContext);
        } catch (Throwable e) {
            Logger.p(e);
        }
        initGeTui();
    }

    private void initSqbInfo() {
        // setSqbInfo below assigns the same value again; it has no other effect here.
        sqbInfo = SqbOrderDao.getInstance().getSqbData();
        setSqbInfo(sqbInfo);
    }

    /**
     * Reads the saved group name from the private "sqb_group" preferences. An empty or missing
     * value leaves groupType unchanged, which is null at startup.
     */
    private void initGroupType() {
        SharedPreferences sp = getSharedPreferences("sqb_group", MODE_PRIVATE);
        String sqb_group_name = sp.getString("sqb_group_name", "");
        if (!TextUtils.isEmpty(sqb_group_name)) {
            this.groupType = sqb_group_name;
        }
    }

    public String getOsVersion() {
        String release = Build.VERSION.RELEASE;
        return release;
    }

    /**
     * Opens the "XsjDB" database with DevOpenHelper and keeps its writable handle. The first call
     * does the open on whatever thread calls it.
     */
    private static DaoMaster getDaoMaster(Context context) {
        if (xsjDaoMaster == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context,
                    "XsjDB", null);
            xsjDaoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return xsjDaoMaster;
    }

    /**
     * Goes through getContext(), so it needs onCreate to have run; every caller then shares one
     * DaoSession.
     */
    public static DaoSession getDaoSession() {
        if (xsjDaoSession == null) {
            if (xsjDaoMaster == null) {
                xsjDaoMaster = getDaoMaster(getContext());
            }
            xsjDaoSession = xsjDaoMaster.newSession();
        }
        return xsjDaoSession;
    }

    private void initGeTui() {
        // Push defaults to on when "push_setting" has never been saved.
        boolean pushState = SharedPreferencesUtils.getBoolean(
                "push_setting", true);
        if (pushState) {
            PushManager.getInstance().turnOnPush(this);
        } else {
            PushManager.getInstance().turnOffPush(this);
        }
    }

    /**
     * Reuses the OkHttpClient from HttpConnection for image downloads. The disk cache lives in an
     * "images" folder under the app's image cache directory. It is capped at 100 MB normally, 10
     * MB when disk space is low and 5 MB when it is very low.
     */
    private void initFresco() {
        OkHttpClient okHttpClient = HttpConnection.getInstance().getHttpClient();
        File imageCache = FileUtil.getImageCacheFile(this);

        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(imageCache)
                .setBaseDirectoryName("images").setMaxCacheSize(100 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(10 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(5 * ByteConstants.MB)
                .setVersion(1)
                .build();

        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(this, okHttpClient)
                .setDownsampleEnabled(true)
                .setMainDiskCacheConfig(diskCacheConfig)
                .build();

        Fresco.initialize(this, config);
    }

    /**
     * With an empty argument, checkAlmmPid only loads the stored PID and writes nothing. The init
     * is asynchronous, so onSuccess reads almmPid when it fires. If setInitResp has changed the
     * PID by then, that newer value is the one used.
     */
    private void initAliBaBa() {
        checkAlmmPid("");

        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                try {
                    AlibcTaokeParams taokePrams = new AlibcTaokeParams(almmPid, almmPid, null);
                    AlibcTradeSDK.setTaokeParams(taokePrams);
                    AlibcLogin.getInstance().getSession();
                } catch (Exception e) {
                    Logger.p(e);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.error("阿里百川初始化失败：" + msg);
            }

        });
    }

    /**
     * A stored PID always wins over the argument. The argument is used, and saved under "PID",
     * only when nothing is stored and it is non-empty. For example, stored "" with pid "p1" gives
     * "p1" and saves it, while stored "p0" with pid "p1" keeps "p0". Stored "" with pid "" leaves
     * almmPid as "".
     */
    private void checkAlmmPid(String pid) {
        String thispid = CommonKVDao.getInstance().getValueByKey("PID");

        if (TextUtils.isEmpty(thispid)) {
            almmPid = "";
            if (!TextUtils.isEmpty(pid)) {
                almmPid = pid;
                CommonKVDao.getInstance().insertKeyValue("PID", almmPid);
            }
        } else {
            almmPid = thispid;
        }
    }

    /**
     * Restores the saved QQ session only when both openid and access_token are present. The expiry
     * is passed on as stored.
     */
    private void initQQ() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        String openId = CommonKVDao.getInstance().getValueByKey("openid");
        String accessToken = CommonKVDao.getInstance().getValueByKey("access_token");
        String expires = CommonKVDao.getInstance().getValueByKey("expires_in");
        if (!TextUtils.isEmpty(openId)
                && !TextUtils.isEmpty(accessToken)) {
            tencent.setOpenId(openId);
            tencent.setAccessToken(accessToken, expires);
        }
    }

    private void initWeibo() {
        weiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareAPI.registerApp();
    }

    private void initWeiXin() {
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * A stored user record means the user is logged in, so its login sign is copied into
     * HttpConnection. Without a record, nothing is set.
     */
    private void initUserInfo() {
        userInfo = UserDao.getInstance().getUserInfo();
        if (userInfo != null) {
            LoginInfo loginInfo = UserDao.getInstance().getLoginInfo();
            HttpConnection.getInstance().setSign(loginInfo.getSign());
            Logger.e("mySing", "sign restored");
        }else {
            Logger.e("mySing2", "unll");
        }
    }

    /**
     * Returns false when sqbInfo is null or its appId is 0, and true otherwise.
     */
    public boolean isActivateSqb() {
        //信任返回的sqbInfo
        if (sqbInfo == null || sqbInfo.getAppId() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Depends only on the build-time customId, so the result is fixed for a given build; with
     * customId "25" it returns true.
     */
    public boolean isCustomApp() {
        if (TextUtils.isEmpty(BuildConfig.customId)) {
            return false;
        }
        return true;
    }

    public boolean isCustomCodeApp() {
        // True only when both customId and orderCode are non-empty in BuildConfig.
        return !TextUtils.isEmpty(BuildConfig.customId) && !TextUtils.isEmpty(BuildConfig.orderCode);
    }

    public InitResp getInitResp() {
        return initResp;
    }

    /**
     * A null response still replaces initResp but leaves every other field untouched. Within a
     * response, a null user or config keeps the previous value. The config's upload type is also
     * pushed to the statistics Config.
     */
    public void setInitResp(InitResp initResp) {
        this.initResp = initResp;
        if (initResp != null) {
            checkAlmmPid(initResp.getAlmmPid());

            if (initResp.getUserInfo() != null) {
                this.userInfo = initResp.getUserInfo();
            }
            if (initResp.getConfigInfo() != null) {
                this.configInfo = initResp.getConfigInfo();
                com.lorridor.statistics.config.Config.setUploadType(configInfo.getUploadType());
            }

        }
    }

    public ConfigInfo getConfigInfo() {
        return configInfo;
    }


    /**
     * Equivalent to userInfo != null, so logged-in status follows initUserInfo and setInitResp.
     */
    public boolean isLogin() {
        boolean login = false;
        try {
            login = userInfo != null;
        } catch (Exception e) {
            Logger.p(e);
        }
        return login;
    }

    /**
     * Gives the same result as isActivateSqb. A null sqbInfo throws inside the try, which is
     * logged, and false is returned.
     */
    public boolean isActivateCode() {
        boolean activate = false;
        try {
            activate = sqbInfo.getAppId() != 0;
        } catch (Exception e) {
            Logger.p(e);
        }
        return activate;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getAlmmPid() {
        return almmPid;
    }

    public Tencent getTencent() {
        return tencent;
    }

    public static Context getContext() {
        return mContext;
    }

    public IWeiboShareAPI getWeiboShareAPI() {
        return weiboShareAPI;
    }

    public static void setContext(Context mContext) {
        XsjApp.mContext = mContext;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Returns the literal "not login" instead of null when no user is set.
     */
    public String getUserIdIfisLogin() {
        if (getUserInfo() != null) {
            return getUserInfo().getUserId();
        } else {
            return "not login";
        }
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public OnWechatListener getWechatListener() {
        return wechatListener;
    }

    public void setWechatListener(OnWechatListener wechatListener) {
        this.wechatListener = wechatListener;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setWeiboAuthListener(WeiboAuthListener listener) {
        this.weiboAuthListener = listener;
    }

    public WeiboAuthListener getWeiboAuthListener() {
        return weiboAuthListener;
    }

    public void setSqbInfo(ActiveResp activeResp) {
        this.sqbInfo = activeResp;
    }

    public ActiveResp getSqbInfo() {
        return sqbInfo;
    }

    public void setDefaultHead(String defaultHead) {
        this.sqbDefaultHead = defaultHead;
    }

    public String getDefaultHead() {
        return sqbDefaultHead;
    }

    public boolean isSelfCopy() {
        return isSelfCopy;
    }

    public void setSelfCopy(boolean selfCopy) {
        isSelfCopy = selfCopy;
    }

    public boolean isCopyChange() {
        return isCopyChange;
    }

    public void setCopyChange(boolean copyChange) {
        isCopyChange = copyChange;
    }

    public boolean isAgent() {
        return isAgent;
    }

    public void setAgent(boolean agent) {
        isAgent = agent;
    }

    public boolean isShowFee() {
        return isShowFee;
    }

    public void setShowFee(boolean showFee) {
        isShowFee = showFee;
    }

    public boolean isOpenAgent() {
        return isOpenAgent;
    }

    public void setOpenAgent(boolean openAgent) {
        isOpenAgent = openAgent;
    }

    public boolean isXiaoqun() {
        return isXiaoqun;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setShowNative(boolean showNative) {
        this.showNative = showNative;
    }

    public void setNewUserActivity(boolean newUserActivity) {
        isNewUserActivity = newUserActivity;
    }

    /**
     * Also saved to preferences, so the flag survives a restart even though the field itself
     * starts false.
     */
    public void setLorridorAgent(boolean lorridorAgent) {
        isLorridorAgent = lorridorAgent;
        SharedPreferencesUtils.putBoolean(InitConstants.IS_LORRIDOR_USER, lorridorAgent);
    }

    /**
     * The saved preference wins, and the in-memory field is used only as the default when nothing
     * is saved.
     */
    public boolean isLorridorAgent() {
        return SharedPreferencesUtils.getBoolean(InitConstants.IS_LORRIDOR_USER, isLorridorAgent);
    }

    public boolean isShowedFxNotice() {
        return isShowedFxNotice;
    }

    public void setShowedFxNotice(boolean showedFxNotice) {
        isShowedFxNotice = showedFxNotice;
    }

    public void setInternTime(int internTime) {
        this.internTime = internTime;
    }

    public int getInternTime() {
        return internTime;
    }

    /**
     * Saved to preferences as well as to the field, following the same pattern as
     * setLorridorAgent.
     */
    public void setLevel(int level) {
        this.level = level;
        SharedPreferencesUtils.putInt(InitConstants.AGENT_LEVEL, level);
    }

    /**
     * Reads the saved level and falls back to the field, which is 0 after a restart if nothing was
     * ever saved.
     */
    public int getLevel() {
        return SharedPreferencesUtils.getInt(InitConstants.AGENT_LEVEL, level);
    }

    public void setOpenMiniProgram(int openMiniProgram) {
        this.openMiniProgram = openMiniProgram;
    }
}
