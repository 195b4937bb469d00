/*
 * Keeps the app's startup configuration and its upgrade offer, fetching both from the server and
 * storing each as a JSON row in the local cache table reached through DBHelper and CacheDao. The
 * single instance loads the cached InitEntity when it is built, and init() replaces it with a
 * fresh server copy, sets ParaConfig's token and rewrites the cache row. The banner, share,
 * keyword and storage getters read that in-memory entity and fall back to an empty string or null.
 * For upgrades, upgrade() fetches and caches the offer, getUpgrade() reads it back, publishes it
 * and can drop offers not newer than the installed version, and cancelUpgrade() records the
 * offered version and deletes the cached offer. Each cache row is found by an id/type string pair,
 * and every query here passes 0 as the first argument.
 */
package com.biz.model;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.biz.application.BaseApplication;
import com.biz.glide.GlideImageLoader;
import com.biz.http.ParaConfig;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.dao.CacheDao;
import com.biz.model.dao.DBHelper;
import com.biz.model.entity.CacheConfigEntity;
import com.biz.model.entity.InitEntity;
import com.biz.model.entity.UpgradeEntity;
import com.biz.model.entity.Version;
import com.biz.net.RestRequest;
import com.biz.util.GsonUtil;
import com.biz.util.IdsUtil;
import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 用户层InitModel类
 */

public class InitModel {
    /**
     * Created lazily by getInstance(); building it starts the load of the cached init data.
     */
    private static InitModel mInitModel;

    /**
     * 读取升级缓存时发布的升级信息
     */
    private static MutableLiveData<UpgradeEntity> upgradeEntityMutableLiveData = new MutableLiveData<>();

    /**
     * Id and type of the cache row that holds the last successful init response as JSON.
     */
    public static final String INIT_CACHE_ID = "INIT_CACHE_ID";
    public static final String INIT_CACHE_TYPE = "INIT_CACHE_TYPE";

    /**
     * TYPE_UPGRADE is used as both id and type of the cached upgrade offer, and
     * TYPE_UPGRADE_VERSION as both of the row that holds the version the user dismissed.
     */
    public static final String TYPE_UPGRADE = "TYPE_UPGRADE";
    public static final String TYPE_UPGRADE_VERSION = "TYPE_UPGRADE_VERSION";

    /**
     * Filled first from the cache by the constructor, then by each successful init(); it stays
     * null until one of them succeeds, which is why every getter checks for null or catches the
     * exception.
     */
    private InitEntity mInitEntity;

    /**
     * Set only after a response that isOk(), so failed attempts can be retried; once true, init()
     * does nothing and never calls its callback.
     */
    private boolean isInit = false;
    /**
     * Loads the cached InitEntity through RxUtil.newThreadSubscribe with only an onNext handler,
     * so when there is no cache mInitEntity simply stays null.
     */
    public InitModel() {
        RxUtil.newThreadSubscribe(getInitCache(), initEntity -> {
            mInitEntity = initEntity;
        });
    }

    public static MutableLiveData<UpgradeEntity> getUpgradeEntityMutableLiveData() {
        return upgradeEntityMutableLiveData;
    }

    /**
     * The null check and the synchronized block are both skipped once mInitModel is set, so later
     * calls just return the stored instance.
     */
    public static InitModel getInstance() {
        if (mInitModel == null) {
            synchronized (InitModel.class) {
                mInitModel = new InitModel();
            }
        }
        return mInitModel;
    }

    /**
     * Time in milliseconds of the last init attempt; it starts at 0, so the first call always gets
     * past the 5-second check.
     */
    private long ts ;

    /**
     * Same as init(Action1) with a callback that ignores the result, for callers that only need
     * the request started.
     */
    public void init() {
        init((Action1<Boolean>) booo->{
        });
    }

    /**
     * Returns without calling onNext when already initialized or when the last attempt began less
     * than 5000 ms ago. For example, a first call at time T runs, a second call at T+3000 is
     * dropped silently, and a call at T+6000 runs again if the first did not succeed.
     */
    public void init(Action1<Boolean> onNext) {
        if (isInit) {
            return;
        }
        if(System.currentTimeMillis() - ts <5000){
            return;
        }
        // The time is stamped before the request is made, so the 5-second window counts from when
        // an attempt starts, whether or not it succeeds.
        ts = System.currentTimeMillis();

        RxUtil.newThreadSubscribe(getInit(), responseJson -> {
            if (responseJson.isOk()) {
                mInitEntity = responseJson.data;
                // The token from the init response goes into ParaConfig before the callback runs,
                // so a request the caller makes from onNext(true) already sees it.
                ParaConfig.getInstance().Token = mInitEntity.token;
                onNext.call(true);
                // The cache write has empty success and error handlers, so a failed save leaves
                // mInitEntity set and init still counted as done.
                RxUtil.newThreadSubscribe(saveInitCache(responseJson.data), booo -> {
                }, throwable -> {

                });
                isInit = true;
            } else {
                onNext.call(false);
            }
        }, throwable -> {
            // Network or parse errors are logged and reported as false; isInit stays false so a
            // later call can retry.
            LogUtil.print("init:" + throwable);
            onNext.call(false);
        });
    }

    public InitEntity getInitEntity() {
        return mInitEntity;
    }

    /**
     * Each link of the chain is checked, so a missing entity, config or link all give "".
     */
    public String getInitBannerLink() {
        if (mInitEntity == null || mInitEntity.appConfig == null || mInitEntity.appConfig.categoryBannerLink == null) {
            return "";
        } else {
            return mInitEntity.appConfig.categoryBannerLink;
        }
    }

    public String getInitBannerUrl() {
        if (mInitEntity == null || mInitEntity.appConfig == null || mInitEntity.appConfig.categoryBannerPictureUrl == null) {
            return "";
        } else {
            return mInitEntity.appConfig.categoryBannerPictureUrl;
        }
    }

    /**
     * init() is called first so a missing config gets requested, then whatever mInitEntity holds
     * is read; a null entity or appConfig throws inside the try and leaves "".
     */
    public String getShareUrl() {
        init();
        InitEntity initEntity = getInitEntity();
        String shareUrl = "";
        try {
            shareUrl = initEntity.appConfig.shareUrl;
        } catch (Exception e) {
        }
        return shareUrl;
    }

    /**
     * The icon value is turned into a full image address by
     * GlideImageLoader.getOssProductImageUri; any exception there or from a null entity gives "".
     */
    public String getShareImageUrl() {
        init();
        InitEntity initEntity = getInitEntity();
        String shareImageUrl = "";
        try {
            shareImageUrl = GlideImageLoader.getOssProductImageUri(initEntity.appConfig.icon);
        } catch (Exception e) {
        }
        return shareImageUrl;
    }

    public String getShareTitle() {
        init();
        InitEntity initEntity = getInitEntity();
        String title = "";
        try {
            title = initEntity.appConfig.title;
        } catch (Exception e) {
        }
        return title;
    }

    public String getShareContent() {
        init();
        InitEntity initEntity = getInitEntity();
        String content = "";
        try {
            content = initEntity.appConfig.content;
        } catch (Exception e) {
        }
        return content;
    }

    /**
     * Splits appConfig.hotKeywords on single spaces with IdsUtil.getList and casts the result to
     * ArrayList. Returns null, not an empty list, when the entity is null or the split or cast
     * throws, so callers must check for null.
     */
    public ArrayList<String> getHotSearchKey() {
        init();
        InitEntity entity = getInitEntity();
        if (entity != null) {
            try {
                return (ArrayList<String>) IdsUtil.getList(entity.appConfig.hotKeywords, " ", false);
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Joins the audit bucket name and endpoint with a dot: name "b" and endpoint "e.com" give
     * "b.e.com"; only a null entity is turned into "".
     */
    public String getOssAuditUri() {
        init();
        if (mInitEntity == null) {
            return "";
        }
        return mInitEntity.ossConfig.auditBucketName + "." + mInitEntity.ossConfig.auditBucketEndpoint;
    }

    /**
     * Same joining as getOssAuditUri, but for the product bucket and read through its getters.
     */
    public String getOssProductUri() {
        init();
        if (mInitEntity == null) {
            return "";
        }
        return mInitEntity.ossConfig.getProductBucketName() + "." + mInitEntity.ossConfig.getProductBucketEndpoint();
    }

    /**
     * POST to /init/init with 5000 as both connect and read time, parsed into
     * ResponseJson<InitEntity>; init() subscribes to it.
     */
    public static Observable<ResponseJson<InitEntity>> getInit() {
        return RestRequest.<ResponseJson<InitEntity>>builder()
                .url("/init/init")
                .connectTime(5000)
                .readTime(5000)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<InitEntity>>() {
                }.getType())
                .requestJson();
    }


    /**
     * Emits the InitEntity parsed from the first matching cache row, then completes. If there is
     * no row or its JSON parses to null, nothing is emitted and the throw at the end makes the
     * stream end with an error.
     */
    public static Observable<InitEntity> getInitCache() {
        return Observable.create(subscriber -> {
            CacheDao cacheDao = DBHelper.getInstance().getCacheDao();
            List<CacheConfigEntity> entityList = cacheDao.queryList(0l, INIT_CACHE_ID, INIT_CACHE_TYPE);
            if (entityList != null && entityList.size() > 0) {
                CacheConfigEntity entity = entityList.get(0);
                if (entity != null) {
                    String cacheJson = entity.cacheData;
                    InitEntity data = GsonUtil.fromJson(cacheJson, new TypeToken<InitEntity>() {
                    }.getType());
                    if (data != null) {
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }
                }
            }
            throw new RuntimeException("null");
        });
    }

    /**
     * Keeps a single init cache row: any existing rows with the init id and type are deleted
     * before the new one is inserted. Both id and ts are set to the current time in milliseconds,
     * and true is emitted once the insert returns.
     */
    public static Observable<Boolean> saveInitCache(InitEntity data) {
        return Observable.create(subscriber -> {
            CacheDao cacheDao = DBHelper.getInstance().getCacheDao();
            List<CacheConfigEntity> entityList = cacheDao.queryList(0l, INIT_CACHE_ID, INIT_CACHE_TYPE);
            if (entityList != null && entityList.size() > 0) {
                cacheDao.deleteAll(entityList);
            }
            CacheConfigEntity entity = new CacheConfigEntity();
            entity.cacheData = GsonUtil.toJson(data);
            entity.cacheId = INIT_CACHE_ID;
            entity.cacheType = INIT_CACHE_TYPE;
            entity.id = System.currentTimeMillis();
            entity.ts = System.currentTimeMillis();
            cacheDao.insert(entity);
            subscriber.onNext(true);
            subscriber.onCompleted();
        });
    }


    /**
     * The unit parameter depends on the running package: "BOSS_2C" when the package name contains
     * the checked fragment, "CUSTOMER_2C" otherwise. On an ok response the old upgrade rows are
     * deleted, the offer is saved as JSON and true is emitted; otherwise nothing is cached and
     * false is emitted.
     */
    public static Observable<Boolean> upgrade() {
        return RestRequest.builder()
                .addPublicPara("unit", BaseApplication.getAppContext().getPackageName().contains("com.solbefen.shop") ? "BOSS_2C"
                        : "CUSTOMER_2C")
                .restMethod(RestMethodEnum.POST)
                .url("/isNeedUpgrade")
                .setToJsonType(new TypeToken<ResponseJson<UpgradeEntity>>() {
                }.getType())
                .requestJson()
                .map(r -> {
                    if (r.isOk()) {
                        CacheDao cacheDao = DBHelper.getInstance().getCacheDao();
                        List<CacheConfigEntity> entityList = cacheDao
                                .queryList(0, TYPE_UPGRADE, TYPE_UPGRADE);
                        if (entityList != null && entityList.size() > 0) {
                            cacheDao.deleteAll(entityList);
                        }
                        CacheConfigEntity entity = new CacheConfigEntity();
                        entity.cacheData = GsonUtil.toJson(r.data);
                        entity.cacheType = TYPE_UPGRADE;
                        entity.cacheId = TYPE_UPGRADE;
                        entity.ts = System.currentTimeMillis();
                        entity.id = System.currentTimeMillis();
                        cacheDao.insert(entity);
                        return true;
                    } else {
                        return false;
                    }
                });
    }

    /**
     * Defaults to filtering out offers that are not newer than the installed version.
     */
    public static Observable<UpgradeEntity> getUpgrade() {
        return getUpgrade(true);
    }

    /**
     * Reads the first cached upgrade row and parses it; the parsed offer is posted to the LiveData
     * before any filtering, so observers get it even when the Observable later emits null. With
     * isCancel, the offer is cleared when the installed version ranks equal or higher under
     * Version.compareTo. For example, installed 2.1.0 against an offer of 2.0.0 gives null, while
     * an offer of 2.2.0 is emitted. A null offer or a bad version string throws inside the try and
     * leaves upgradeEntity as it was, so the Observable can emit null.
     */
    public static Observable<UpgradeEntity> getUpgrade(boolean isCancel) {
        return Observable.create(subscriber -> {
            CacheDao cacheDao = DBHelper.getInstance().getCacheDao();
            List<CacheConfigEntity> entityList = cacheDao.queryList(0, TYPE_UPGRADE, TYPE_UPGRADE);
            CacheConfigEntity cacheConfigEntity = null;
            if (entityList != null && entityList.size() > 0) {
                cacheConfigEntity = entityList.get(0);
            }
            UpgradeEntity upgradeEntity = null;
            if (cacheConfigEntity != null) {
                try {
                    upgradeEntity = GsonUtil
                            .fromJson(cacheConfigEntity.cacheData,
                                    new TypeToken<UpgradeEntity>() {
                                    }.getType());
                    upgradeEntityMutableLiveData.postValue(upgradeEntity);
                } catch (Exception e) {

                }
            }

            if (isCancel){
                try {
                    Version serverVersion = new Version(getHisUpgradeVersion());
                    if (serverVersion.compareTo(new Version(upgradeEntity.version)) >= 0) {
                        upgradeEntity = null;
                    }
                } catch (Exception e) {
                }
            }
            subscriber.onNext(upgradeEntity);
            subscriber.onCompleted();

        });
    }

    /**
     * Returns the versionName of the installed package, or "" when the package manager cannot find
     * it.
     */
    public static String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Returns the installed app's version name; it does not read the TYPE_UPGRADE_VERSION row that
     * saveHisUpgradeVersion writes.
     */
    public static String getHisUpgradeVersion() {
        return getLocalVersionName(BaseApplication.getAppContext());
    }

    /**
     * Writes the version into one row: the first existing row is updated and keeps its id, and a
     * new id from the current time is set only when a row has to be inserted.
     */
    private static void saveHisUpgradeVersion(String version) {
        CacheDao cacheDao = DBHelper.getInstance().getCacheDao();
        List<CacheConfigEntity> entityList = cacheDao.queryList(0, TYPE_UPGRADE_VERSION, TYPE_UPGRADE_VERSION);
        CacheConfigEntity configBean = null;
        if (entityList != null && entityList.size() > 0) {
            configBean = entityList.get(0);
        }
        if (configBean == null) {
            configBean = new CacheConfigEntity();
            configBean.id = System.currentTimeMillis();
        }
        configBean.cacheId = TYPE_UPGRADE_VERSION;
        configBean.cacheType = TYPE_UPGRADE_VERSION;
        configBean.cacheData = version;
        configBean.ts = System.currentTimeMillis();
        if (entityList != null && entityList.size() > 0) {
            cacheDao.update(configBean);
        } else {
            cacheDao.insert(configBean);
        }
    }

    /**
     * If a cached offer parses, its version is saved as the dismissed version and every cached
     * upgrade row is deleted, so later getUpgrade calls emit null until upgrade() caches a new
     * offer. entityList cannot be null here, because upgradeEntity is only set from a row of that
     * list. True is emitted even when there was nothing to cancel.
     */
    public static Observable<Boolean> cancelUpgrade() {
        return Observable.create(subscriber -> {
            CacheDao cacheDao = DBHelper.getInstance().getCacheDao();
            List<CacheConfigEntity> entityList = cacheDao.queryList(0, TYPE_UPGRADE, TYPE_UPGRADE);
            CacheConfigEntity cacheConfigEntity = null;
            if (entityList != null && entityList.size() > 0) {
                cacheConfigEntity = entityList.get(0);
            }
            UpgradeEntity upgradeEntity = null;
            if (cacheConfigEntity != null) {
                try {
                    upgradeEntity = GsonUtil
                            .fromJson(cacheConfigEntity.cacheData,
                                    new TypeToken<UpgradeEntity>() {
                                    }.getType());
                } catch (Exception e) {

                }
            }
            if (upgradeEntity != null) {
                saveHisUpgradeVersion(upgradeEntity.version);
                cacheDao.deleteAll(entityList);
            }
            subscriber.onNext(true);
            subscriber.onCompleted();
        });
    }
}
