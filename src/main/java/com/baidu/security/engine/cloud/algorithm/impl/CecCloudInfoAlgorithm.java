/*
 * Implements the same contract through the native class com.baidu.security.acs.CecNative. Its
 * constructor receives the path of libcec.so in the app's private SDK directory. Method handles
 * live in static fields and the native object in an instance field. clazz doubles as a ready flag,
 * because the constructor clears it unless every lookup succeeded. Each operation validates the
 * certificate and then calls one native method, with no initialize step and no locking; errors are
 * printed and become a null or empty result.
 */
package com.baidu.security.engine.cloud.algorithm.impl;

import android.content.Context;
import android.util.Base64;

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

public class CecCloudInfoAlgorithm implements CloudInfoAlgorithm {

    /**
     * Native object built with the library path; every operation invokes its methods on it.
     */
    private Object cecNative;
    private static Method cecGet5keysMethod;
    private static Method acsCertValidateMethod;
    private static Method cecEncDataMethod;
    private static Method cecDecDataMethod;
    private static Constructor cecNativeClassConstructor;
    private static Class clazz;
    public CecCloudInfoAlgorithm() {
        LogUtils.info(Config.logTag, " CecCloudInfoAlgorithm  init ");
        // Only the absolute path of this file is used, and it is handed to the native constructor;
        // the file's existence is not checked here.
        File libcec = new File(AppContext.getContext().getDir(Config.sdkDirName, Context.MODE_PRIVATE), "libcec.so");
        // Set to true only after the last lookup succeeds, so any exception above leaves it false.
        boolean ready = false;
        try {
            clazz= getClass().getClassLoader().loadClass("com.baidu.security.acs.CecNative");
            // CecNative is looked up with a single String constructor argument, unlike AcsNative's
            // no-argument constructor.
            cecNativeClassConstructor = clazz.getConstructor(String.class);
            cecNative = cecNativeClassConstructor.newInstance(libcec.getAbsolutePath());
            Class byteArrayClass=byte[].class;
            cecGet5keysMethod= clazz.getDeclaredMethod("cecGet5Keys", String.class);
            cecGet5keysMethod.setAccessible(true);
            acsCertValidateMethod = clazz.getDeclaredMethod("certValidate");
            acsCertValidateMethod.setAccessible(true);
            cecEncDataMethod = clazz.getDeclaredMethod("cecEncData", byteArrayClass);
            cecEncDataMethod.setAccessible(true);
            cecDecDataMethod = clazz.getDeclaredMethod("cecDecData", byteArrayClass);
            ready = true;
        } catch (ClassNotFoundException e) {
            FileUtils.printException(e);
            LogUtils.info(Config.logTag, " CecCloudInfoAlgorithm 5keys ClassNotFoundException : " + e.toString());
        } catch (NoSuchMethodException e) {
            FileUtils.printException(e);
            LogUtils.info(Config.logTag, " CecCloudInfoAlgorithm 5keys NoSuchMethodException : " + e.toString());
        } catch (InstantiationException e) {
            FileUtils.printException(e);
            LogUtils.info(Config.logTag, " CecCloudInfoAlgorithm 5keys InstantiationException : " + e.toString());
        } catch (IllegalAccessException e) {
            FileUtils.printException(e);
            LogUtils.info(Config.logTag, " CecCloudInfoAlgorithm 5keys IllegalAccessException : " + e.toString());
        } catch (InvocationTargetException e) {
            FileUtils.printException(e);
            LogUtils.info(Config.logTag, " CecCloudInfoAlgorithm 5keys InvocationTargetException : " + e.toString());
        }
        // Clearing clazz makes every operation skip its native calls, so a partly filled set of
        // handles is never used.
        if (!ready) {
            clazz = null;
        }
    }

    @Override
    public String cecDecData(byte[] input) {
        String jsonStr = null;
        try {
            // When ready, the input is Base64-decoded, decrypted natively and read as UTF-8;
            // otherwise null is returned.
            if(clazz!=null){
                acsCertValidateMethod.invoke(cecNative);
                byte[] dealByte = Base64.decode(input, Base64.DEFAULT);
                byte[] finalByte = (byte[]) (cecDecDataMethod.invoke(cecNative, dealByte)); 
                jsonStr = new String(finalByte, "utf-8");
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    @Override
    public byte[] cecEncData(byte[] input) {
        // The empty array is returned when the class is not ready or when a reflective call fails.
        byte[] finalByte = new byte[0];
        try {
            if(clazz!=null){
                acsCertValidateMethod.invoke(cecNative);
                byte[] beforeByte = (byte[]) (cecEncDataMethod.invoke(cecNative, input)); 
                // The output is one unbroken Base64 line, which cecDecData's DEFAULT decoding
                // accepts.
                finalByte = Base64.encode(beforeByte, Base64.NO_WRAP);//NO_WRAP
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return finalByte;
    }

    @Override
    public String[] get5Keys(String filePath) {
        String[] cloud5keys = null;
        try {
            // Certificate validation precedes every key computation; the native array is returned
            // unchanged, whether null or of any length.
            if (clazz != null) {
                acsCertValidateMethod.invoke(cecNative);
                cloud5keys = (String[]) (cecGet5keysMethod.invoke(cecNative, filePath));
                if (cloud5keys != null) {
                    LogUtils.info(Config.logTag, " CecCloudInfoAlgorithm 5keys : " + Arrays.toString(cloud5keys));
                } else {
                    LogUtils.info(Config.logTag, " CecCloudInfoAlgorithm 5keys == null ");
                }
            }
        } catch (InvocationTargetException e) {
            FileUtils.printException(e);
            LogUtils.info(Config.logTag, " CecCloudInfoAlgorithm 5keys InvocationTargetException : " + e.toString());
        } catch (IllegalAccessException e) {
            FileUtils.printException(e);
            LogUtils.info(Config.logTag, " CecCloudInfoAlgorithm 5keys IllegalAccessException : " + e.toString());
        }
        return cloud5keys;
    }
}
