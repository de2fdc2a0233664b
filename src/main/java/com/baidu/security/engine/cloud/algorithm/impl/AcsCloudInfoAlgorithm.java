/*
 * Implements the five-key and encryption contract by reflectively driving the native class
 * com.baidu.security.acs.AcsNative, loaded by name. The constructor loads the class, builds one
 * native object and stores the reflective Method handles in static fields shared by every
 * instance. Each public operation then takes the lock on AcsNative. Under that lock it initializes
 * the native side with the app's cache directory, validates its certificate, and only then calls
 * the requested native method, so operations made through this class run one at a time. Failures
 * are logged or printed and become a null or empty result instead of an exception.
 */
package com.baidu.security.engine.cloud.algorithm.impl;

import android.content.Context;
import android.util.Base64;

import com.baidu.security.acs.AcsNative;
import com.baidu.security.config.Config;
import com.baidu.security.core.AppContext;
import com.baidu.security.engine.cloud.algorithm.CloudInfoAlgorithm;
import com.baidu.security.util.FileUtils;
import com.baidu.security.util.LogUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class AcsCloudInfoAlgorithm implements CloudInfoAlgorithm {

    /**
     * Native object every reflective call is invoked on; stays null if construction fails before
     * it is built.
     */
    private Object acsNative;
    /**
     * Static, so each new construction overwrites these handles for all instances.
     */
    private static Method cecGet5keysMethod;
    private static Method acsCertValidateMethod;
    private static Method acsInitializeMethod;
    private static Method cecEncDataMethod;
    private static Method cecDecDataMethod;
    private static Constructor acsNativeClassConstructor;
    /**
     * The only readiness check the operations make before invoking; it is set as soon as the class
     * loads.
     */
    private static Class clazz;
    
    public AcsCloudInfoAlgorithm() {
        LogUtils.info(Config.logTag, " AcsCloudInfoAlgorithm  init ");
        new File(AppContext.getContext().getDir(Config.sdkDirName, Context.MODE_PRIVATE), "libacs.so");
        try {
            // Each step below can throw; the catch blocks log and return, leaving whatever fields
            // were already set in place.
            clazz=getClass().getClassLoader().loadClass("com.baidu.security.acs.AcsNative");
            acsNativeClassConstructor = clazz.getConstructor();
            acsNative = acsNativeClassConstructor.newInstance();
            Class byteArrayClass=byte[].class;
            cecGet5keysMethod= clazz.getDeclaredMethod("cecGet5Keys", String.class);
            // setAccessible allows invoking these declared methods even when they are not public.
            cecGet5keysMethod.setAccessible(true);
            acsCertValidateMethod = clazz.getDeclaredMethod("acsCertValidate");
            acsCertValidateMethod.setAccessible(true);
            acsInitializeMethod = clazz.getDeclaredMethod("acsInitialize", String.class);
            acsInitializeMethod.setAccessible(true);
            cecEncDataMethod = clazz.getDeclaredMethod("cecEncData", byteArrayClass);
            cecEncDataMethod.setAccessible(true);
            cecDecDataMethod = clazz.getDeclaredMethod("cecDecData", byteArrayClass);
            cecDecDataMethod.setAccessible(true);
        } catch (ClassNotFoundException e) {
            FileUtils.printException(e);
            LogUtils.info(Config.logTag, " AcsCloudInfoAlgorithm 5keys ClassNotFoundException : " + e.toString());
        } catch (NoSuchMethodException e) {
            FileUtils.printException(e);
            LogUtils.info(Config.logTag, " AcsCloudInfoAlgorithm 5keys NoSuchMethodException : " + e.toString());
        } catch (InstantiationException e) {
            FileUtils.printException(e);
            LogUtils.info(Config.logTag, " AcsCloudInfoAlgorithm 5keys InstantiationException : " + e.toString());
        } catch (IllegalAccessException e) {
            FileUtils.printException(e);
            LogUtils.info(Config.logTag, " AcsCloudInfoAlgorithm 5keys IllegalAccessException : " + e.toString());
        } catch (InvocationTargetException e) {
            FileUtils.printException(e);
            LogUtils.info(Config.logTag, " AcsCloudInfoAlgorithm 5keys InvocationTargetException : " + e.toString());
        }
    }

    @Override
    public String cecDecData(byte[] input) {
        LogUtils.info(Config.logTag, " cecDecData input == null : " + (input == null));
        synchronized (AcsNative.class) {
            String jsonStr = null;
            try {
                byte[] finalByte;
                int initResult;
                // Null input or an unloaded class skips native work, so the method returns null.
                if(clazz!=null && input!=null){

                    // Initialization runs before every decryption with the cache directory path;
                    // its integer result is only logged.
                    initResult = (Integer) (acsInitializeMethod.invoke(acsNative, AppContext.getContext().getCacheDir().getAbsolutePath()));
                    acsCertValidateMethod.invoke(acsNative);
                    // Input is Base64 text; DEFAULT decoding also accepts the single-line text
                    // that cecEncData produces.
                    byte[] dealByte = Base64.decode(input, Base64.DEFAULT);
                    finalByte = (byte[]) (cecDecDataMethod.invoke(acsNative, dealByte)); 
                    LogUtils.info(Config.logTag, " cecDecData finalByte == null : " + (finalByte == null) + ", initResult : " + initResult);
                    // A null native result leaves jsonStr null.
                    jsonStr = finalByte == null ? null : new String(finalByte, "utf-8");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return jsonStr;    
        }
        
    }

    @Override
    public byte[] cecEncData(byte[] input) {
        LogUtils.info(Config.logTag, " cecEncData input == null : " + (input == null));
        synchronized (AcsNative.class) {
            // Starts as an empty array so that every failure path returns zero bytes rather than
            // null.
            byte[] finalByte = new byte[0];
            try {
                int initResult;
                if(clazz!=null){
                    initResult = (Integer) (acsInitializeMethod.invoke(acsNative, AppContext.getContext().getCacheDir().getAbsolutePath()));
                    acsCertValidateMethod.invoke(acsNative);
                    // Unlike decryption, the input is not null-checked before being passed to
                    // native code; the log line below records that case.
                    byte[] beforeByte = (byte[]) (cecEncDataMethod.invoke(acsNative, input)); 
                    LogUtils.info(Config.logTag, " cecEncData beforeByte == null : " + (beforeByte == null) + " , input == null : " + (input == null) + " , acsNative == null : " + (acsNative == null) + ", initResult : " + initResult);
                    // NO_WRAP yields one line of Base64 with no line breaks; e.g. 3 input bytes
                    // become 4 ASCII bytes.
                    finalByte = Base64.encode(beforeByte, Base64.NO_WRAP);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return finalByte;    
        }
    }

    @Override
    public String[] get5Keys(String filePath) {
        synchronized (AcsNative.class) {
            String[] cloud5keys = null;
            try {
                if(clazz!=null){

                    // Same initialize-then-validate sequence as the other operations, with the
                    // initialization result ignored here.
                    acsInitializeMethod.invoke(acsNative, AppContext.getContext().getCacheDir().getAbsolutePath());
                    acsCertValidateMethod.invoke(acsNative);
                    // The native array is returned as is without a length check; CloudInfo5KeysMgr
                    // caches only results with exactly five entries.
                    cloud5keys = (String[]) (cecGet5keysMethod.invoke(acsNative, filePath));
                    if (cloud5keys != null) {
                        LogUtils.info(Config.logTag, " AcsCloudInfoAlgorithm 5keys : " + Arrays.toString(cloud5keys));
                    } else {
                        LogUtils.info(Config.logTag, " AcsCloudInfoAlgorithm 5keys == null ");
                    }
                }
            } catch (InvocationTargetException e) {
                FileUtils.printException(e);
                LogUtils.info(Config.logTag, " AcsCloudInfoAlgorithm 5keys InvocationTargetException : " + e.toString());
            } catch (IllegalAccessException e) {
                FileUtils.printException(e);
                LogUtils.info(Config.logTag, " AcsCloudInfoAlgorithm 5keys IllegalAccessException : " + e.toString());
            }
            return cloud5keys;    
        }
    }

}
