/*
 * Runs APK scans through the AVP engine and turns each scan result into a BaseInfoAPP for a
 * ScanningListener. The constructor asks the factory for an engine, and onAvpSdkLoadingSuccess
 * stores it and calls init. Each start method sets the listener, then on a short-pool thread
 * builds a path list and passes it to the engine with this object as the scan listener. Progress
 * callbacks forward one converted result at a time. The finish callback builds a list of every app
 * and a list of dangerous ones (level 2 or more) and reports both.
 */
package com.bridalix.security.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.baidu.security.avp.api.AvpScanEngineFactory;
import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.avp.api.IAvpScanEngineFactoryListener;
import com.baidu.security.avp.api.IAvpScanEngineListener;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.bridalix.security.api.IJMApkScan;
import com.bridalix.security.api.ScanningListener;
import com.bridalix.security.bean.BaseInfoAPP;
import com.bridalix.security.bean.DangerActionBean;
import com.bridalix.security.utils.ThreadManager;
import com.bridalix.security.utils.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Serves as both the factory listener, which receives the loaded engine, and the scan listener,
 * which receives progress and final results.
 */
public class IJMApkScanEngine implements IJMApkScan, IAvpScanEngineListener,
        IAvpScanEngineFactoryListener {

    private Context mContext;

    private static final String TAG = "IJMScanEngine";

    private IAvpScanEngine mIAvpScanEngine;

    /**
     * Replaced with new lists on every finish, so lists handed to an earlier listener are not
     * emptied by a later scan.
     */
    private List<BaseInfoAPP> appLists;
    /**
     * Holds separate bean objects from appLists, so the two lists never share an instance.
     */
    private List<BaseInfoAPP> dangerAppLists;

    /**
     * Each start call replaces this, so all progress and finish callbacks go to whichever listener
     * was set last.
     */
    private ScanningListener mScanningListener;

    /**
     * Only startAllApkScanning writes this, from a pool thread; startApkScanning builds its own
     * local list instead.
     */
    public List<String> pathLists;//这里用于每次获取应用安装路径之后进行赋值；

    public IJMApkScanEngine(Context context) {
        this.mContext = context;
        // The engine arrives through onAvpSdkLoadingSuccess; until then mIAvpScanEngine is null
        // and both start methods only log an error.
        AvpScanEngineFactory.createAVPScanEngine(context, null, this);
    }


    /**
     * 根据json字符串和一个key获取这个key的value，通常被用于json字符串的值获取
     *
     * @param xml json字符串
     * @param key 该json字符串中的某个key
     * @return 返回key的值value
     */
    private static String parseJsonFromKey(String xml, String key) {
        JSONTokener jsonParser = new JSONTokener(xml);
        String value = "";
        // If parsing fails or the key is missing, the JSONException is printed and "" is returned
        // rather than null.
        try {
            JSONObject personInfo = (JSONObject) jsonParser.nextValue();
            value = personInfo.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Fills infoAPP from one scan result. A level at or above threshold marks it dangerous; with
     * threshold 2, levels 2 and up are dangerous. The risk SDK's virus scan (app.core.VirusScanListener)
     * fills its report with it too.
     */
    public static void setBaseInfoBean(Context context, AvpScanResult result, BaseInfoAPP infoAPP, int threshold) {
        String apkPath = result.getPath();
        String mNames = Tool.getProgramNameByPath(context, apkPath);
        Drawable mAppIcon = Tool.getAppIcon(context, apkPath);
        boolean mIsVirus = result.getLevel() >= threshold;
        String mPackName = Tool.getPackagesNameByPath(context, apkPath);

        // 根据json格式解析apkmd5
        String mApkMd5 = parseJsonFromKey(result.getJsonResult(), "apkmd5");
        // 根据json格式解析sha1
        String mShA1 = parseJsonFromKey(result.getJsonResult(), "sha1");

        infoAPP.appPermissions = Tool.getAppPermission(context, apkPath);//通过路径获取该应用的权限
        infoAPP.appName = mNames;// 应用名称
        infoAPP.icon = mAppIcon;// 应用图标
        infoAPP.isDanger = mIsVirus;// 应用是否有危险
        infoAPP.packageName = mPackName;
        infoAPP.apkMd5 = mApkMd5;
        infoAPP.sha1 = mShA1;
        infoAPP.appLevel = result.getLevel();//得到应用等级
        infoAPP.appPath = apkPath;// 设置安装路径
        infoAPP.isStubbornVirus = result.isStubbornVirus();//是否是顽固病毒

        // 如果是病毒，那么得到该病毒的bean
        if (mIsVirus) {
            List<AvpThreatInfo> mInfos = result.getThreatInfos();
            List<DangerActionBean> dangerActionBeans = new ArrayList<DangerActionBean>();
            // A dangerous result with no threat infos leaves dangerActionStores unassigned, and
            // the empty list built above is discarded.
            if (mInfos != null && mInfos.size() > 0) {
                for (AvpThreatInfo avpThreatInfo : mInfos) {
                    DangerActionBean dangerActionBean = new DangerActionBean();

                    List<String> risks = avpThreatInfo.getRisks();
                    List<String> behaviors = avpThreatInfo.getBehaviors();
                    List<String> actions = avpThreatInfo.getActions();
                    List<String> privacies = avpThreatInfo.getPrivacies();
                    List<String> styles = avpThreatInfo.getStyles();

                    dangerActionBean.setVirusTypes(risks);
                    // The engine's risks become the bean's virus types, while behaviors, actions,
                    // privacies and styles together make up the bean's risks.
                    dangerActionBean.setRisks(behaviors, actions, privacies, styles);

                    dangerActionBean.virusLevel = avpThreatInfo.getRating();//风险等级
                    dangerActionBean.riskName = avpThreatInfo.getName();//风险名称
                    dangerActionBean.description = avpThreatInfo.getDescription();//风险描述

                    dangerActionBeans.add(dangerActionBean);
                }
                infoAPP.dangerActionStores = dangerActionBeans;
            }
        }
    }

    @Override
    public void onAvpCancel() {
    }

    @Override
    public void onAvpEnd() {
    }

    @Override
    public void onAvpFinish(List<AvpScanResult> list) {
        appLists = new ArrayList<BaseInfoAPP>();
        dangerAppLists = new ArrayList<BaseInfoAPP>();

        if (appLists.size() > 0) {
            appLists.clear();
        }
        if (dangerAppLists.size() > 0) {
            dangerAppLists.clear();
        }

        if (list.size() > 0) {
            for (AvpScanResult result : list) {
                BaseInfoAPP infoAPP = new BaseInfoAPP();
                BaseInfoAPP infoAPPDanger = new BaseInfoAPP();

                // Uses the same threshold 2 as the calls to setBaseInfoBean, so every bean in
                // dangerAppLists has isDanger set; for example, a level-3 result goes into both
                // lists and a level-1 result only into appLists.
                if (result.getLevel() >= 2) {
                    setBaseInfoBean(mContext, result, infoAPPDanger, 2);
                    dangerAppLists.add(infoAPPDanger);
                }

                setBaseInfoBean(mContext, result, infoAPP, 2);// 扫描所有的app，不是只有危险的才添加
                appLists.add(infoAPP);

            }
        }

        // The danger list is reported before the full list.
        mScanningListener.scanningFoundDangerApp(dangerAppLists);
        mScanningListener.scanningSuccess(appLists);//扫描成功后的回调
    }

    @Override
    public void onAvpProgress(int index, int total, AvpScanResult result) {
        BaseInfoAPP infoAPP = new BaseInfoAPP();

        // Same threshold as onAvpFinish, so isDanger on progress items matches the final lists.
        setBaseInfoBean(mContext, result, infoAPP, 2);//这里要记住设置的是多少；

        mScanningListener.scanningProcess(index, total, infoAPP);

    }

    @Override
    public void onAvpSdkLoadingFail() {
    }

    @Override
    public void onAvpSdkLoadingStart() {
    }

    @Override
    public void onAvpSdkLoadingSuccess(IAvpScanEngine iAvpScanEngine) {
        mIAvpScanEngine = iAvpScanEngine;
        // init is called right after the engine is stored; the start methods check only for null,
        // not for init having finished.
        mIAvpScanEngine.init(mContext, null, null);
    }

    @Override
    public void onAvpStart() {
    }


    public void setScanningListener(ScanningListener listener) {
        mScanningListener = listener;
    }

    /**
     * Scans the source path of every installed non-system package; the package lookup runs on the
     * pool, not on the caller's thread.
     */
    public void startAllApkScanning(ScanningListener listener) {
        setScanningListener(listener);
        ThreadManager.getShortPool().execute(new Runnable() {//保证并发执行当前线程而不阻塞
            @Override
            public void run() {
                //这里进行path获取之后进行赋值
                pathLists = Tool.getInstallApkPath(mContext);

                if (mIAvpScanEngine == null) {
                    Log.e(TAG, "mIAvpScanEngine is null");
                } else {
                    mIAvpScanEngine.startScan(pathLists, IJMApkScanEngine.this);
                }
            }
        });
    }

    /**
     * scanIndex is first looked up as a package name; if found, its installed source path is
     * scanned.
     */
    public void startApkScanning(ScanningListener listener,final String scanIndex) {
        setScanningListener(listener);
        ThreadManager.getShortPool().execute(new Runnable() {//保证并发执行当前线程而不阻塞
            @Override
            public void run() {
                //这里进行path获取之后进行赋值
                List<String> pathLists = new ArrayList<String>();
                String PathName = Tool.getPathByPackageName(mContext, scanIndex);

                // For example, a name of a package that is not installed gives "", so the original
                // string is scanned as a file path.
                pathLists.add(PathName.isEmpty() ? scanIndex : PathName);

                // When the engine has not loaded yet, the scan is dropped with only a log line and
                // the listener gets no callback.
                if (mIAvpScanEngine == null) {
                    Log.e(TAG, "mIAvpScanEngine is null");
                } else {
                    mIAvpScanEngine.startScan(pathLists, IJMApkScanEngine.this);
                }
            }
        });
    }

}
