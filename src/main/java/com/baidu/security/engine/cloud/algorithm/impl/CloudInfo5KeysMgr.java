/*
 * Serves a file's five keys and the encrypt and decrypt operations through one algorithm chosen
 * from configuration on first use. get5Keys checks the SQLite cache first and falls back to the
 * algorithm only on a miss. It saves a computed result back when that result has exactly five
 * entries. Encryption and decryption bypass the cache and go straight to the chosen algorithm.
 */
package com.baidu.security.engine.cloud.algorithm.impl;

import android.text.TextUtils;

import com.baidu.security.config.Config;
import com.baidu.security.core.ConfigManager;
import com.baidu.security.engine.cloud.algorithm.CloudInfoAlgorithm;
import com.baidu.security.engine.cloud.algorithm.cache.Cloud5InfosCacheManager;
import com.baidu.security.util.LogUtils;
import com.baidu.security.util.FileUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

/**
 * 云鉴定一个文件的五行码计算管理器
 *
 */
public class CloudInfo5KeysMgr {
    private Cloud5InfosCacheManager cloud5InfosCacheManager;
    private static CloudInfo5KeysMgr mInstance;
    /**
     * Stays null if the chosen class cannot be loaded or built; every delegating method below
     * relies on it being set.
     */
    private CloudInfoAlgorithm cloudInfoAlgorithm;
    
    private CloudInfo5KeysMgr() {
        cloud5InfosCacheManager = Cloud5InfosCacheManager.getInstance();
        String cloudInfoAlgorithmStr = ConfigManager.getInstance().getAlgorithmType();
        String algorithmName =null;
        
        LogUtils.info(Config.logTag, " CloudInfo5KeysMgr enter, cloudInfoAlgorithm : " +cloudInfoAlgorithmStr);
        // Config value "1", "2" or "3" selects JavaCloudInfoAlgorithm, CecCloudInfoAlgorithm or
        // AcsCloudInfoAlgorithm by class name. An empty or null value picks
        // JavaCloudInfoAlgorithm, and any other value leaves algorithmName null.
        if (!TextUtils.isEmpty(cloudInfoAlgorithmStr)) {
            if(cloudInfoAlgorithmStr.equals("2")) {
                algorithmName = "com.baidu.security.engine.cloud.algorithm.impl.CecCloudInfoAlgorithm";
            } else if(cloudInfoAlgorithmStr.equals("1")) {
                algorithmName = "com.baidu.security.engine.cloud.algorithm.impl.JavaCloudInfoAlgorithm";
            } else if(cloudInfoAlgorithmStr.equals("3")) {
                algorithmName = "com.baidu.security.engine.cloud.algorithm.impl.AcsCloudInfoAlgorithm";
            }
        } else {
            // 默认用纯java算法
            algorithmName = "com.baidu.security.engine.cloud.algorithm.impl.JavaCloudInfoAlgorithm";
        }
        
        try {
            // The class is loaded by name and built through its public no-argument constructor;
            // each reflection exception listed below is logged and leaves cloudInfoAlgorithm null.
            Class targetClass = getClass().getClassLoader().loadClass(algorithmName);
            cloudInfoAlgorithm = (CloudInfoAlgorithm) (targetClass.getConstructor().newInstance());
        } catch (InstantiationException e) {
            LogUtils.info(Config.logTag, " CloudInfo5KeysMgr exception e : " + e.toString());
            FileUtils.printException(e);
        } catch (IllegalAccessException e) {
            LogUtils.info(Config.logTag, " CloudInfo5KeysMgr exception e : " + e.toString());
            FileUtils.printException(e);
        } catch (InvocationTargetException e) {
            LogUtils.info(Config.logTag, " CloudInfo5KeysMgr exception e : " + e.toString());
            FileUtils.printException(e);
        } catch (ClassNotFoundException e) {
            LogUtils.info(Config.logTag, " CloudInfo5KeysMgr exception e : " + e.toString());
            FileUtils.printException(e);
        } catch (NoSuchMethodException e) {
            LogUtils.info(Config.logTag, " CloudInfo5KeysMgr exception e : " + e.toString());
            FileUtils.printException(e);
        }
    }
    
    /**
     * Lazily creates the one manager with double-checked locking; construction reads
     * configuration, so the algorithm choice is fixed once the first call has run.
     */
    public static CloudInfo5KeysMgr getInstance() {
        if (mInstance == null) {
            synchronized (CloudInfo5KeysMgr.class) {
                if (mInstance == null) {
                    mInstance = new CloudInfo5KeysMgr();
                }
            }
        }
        return mInstance;
    }
    
    public String cecDecData(byte[] input) {
        return cloudInfoAlgorithm.cecDecData(input);
    }
    
    public byte[] cecEncData(byte[] input) {
        return cloudInfoAlgorithm.cecEncData(input);
    }
    
    public String[] get5Keys(String filePath) {
        // A cache hit needs the file's current path, modification time and size to match a saved
        // row; e.g. a file rewritten since it was cached misses and is recomputed.
        String[] cloudInfo = cloud5InfosCacheManager.getCloudInfo(filePath);
        if (cloudInfo == null) {
            cloudInfo = cloudInfoAlgorithm.get5Keys(filePath);
            LogUtils.info(Config.logTag, " CloudInfo5KeysMgr get5Keys calculate now, result " + (cloudInfo == null ? " " : Arrays.toString(cloudInfo)) + " , path : " + filePath);
            // Only complete five-entry results are cached, because saveCloudInfo reads indexes 0
            // to 4; null or shorter results are returned without being cached.
            if (cloudInfo != null && cloudInfo.length == 5) {
                cloud5InfosCacheManager.saveCloudInfo(filePath, cloudInfo);
            }
        } else {
            LogUtils.info(Config.logTag, " CloudInfo5KeysMgr get5Keys from cache ");
        }
        return cloudInfo;
    }
    
}
