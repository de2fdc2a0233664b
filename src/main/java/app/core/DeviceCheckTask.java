package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lorvebex.sea.EnvCheckConfig;
import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.AbsTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Runs emulator and virtual-environment checks in the background. On a hit, it returns an
 * encrypted device report; otherwise it returns null.
 */
public final class DeviceCheckTask extends AbsTask<String> {
    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        // Without an application context, no check or report is possible.
        if (context == null) {
            return null;
        }
        HashMap<String, String> virtualPackages = EnvCheckConfig.virtualPackages;

        boolean isExist = false;

        StringBuffer sb = new StringBuffer();
        // Every field is collected into one text so the regex checks below scan all of them at
        // once.
        sb.append("Build.FINGERPRINT->" + Build.FINGERPRINT + "\n");
        sb.append("Build.MODEL->" + Build.MODEL + "\n");
        sb.append("Build.MANUFACTURER->" + Build.MANUFACTURER + "\n");
        sb.append("Build.HARDWARE->" + Build.HARDWARE + "\n");
        sb.append("Build.PRODUCT->" + Build.PRODUCT + "\n");
        sb.append("Build.BOARD->" + Build.BOARD + "\n");
        sb.append("Build.BOOTLOADER->" + Build.BOOTLOADER + "\n");
        sb.append("Build.BRAND->" + Build.BRAND + "\n");
        sb.append("Build.DEVICE->" + Build.DEVICE + "\n");
        sb.append("Build.HOST->" + Build.HOST + "\n");

        // The EGL14 APIs exist from API 17. Each class is probed as well, so a missing one skips
        // the GL section instead of failing.
        if (Build.VERSION.SDK_INT >= 17 && EnvCheckConfig.classExists("android.opengl.GLES20")
                && EnvCheckConfig.classExists("android.opengl.EGL14")
                && EnvCheckConfig.classExists("android.opengl.EGLConfig")
                && EnvCheckConfig.classExists("android.opengl.EGLContext")
                && EnvCheckConfig.classExists("android.opengl.EGLDisplay")
                && EnvCheckConfig.classExists("android.opengl.EGLExt")
                && EnvCheckConfig.classExists("android.opengl.EGLSurface")) {

            // An offscreen surface gives a current GL context without any window, which
            // glGetString requires.
            EglCore eglCore = new EglCore(null, 0);
            EglSurfaceBase glSurface = new OffscreenSurface(eglCore);

            // make the offscreen surface current so that the GL strings can be queried
            EglCore core = glSurface.eglCore;
            EGLSurface surface = glSurface.eglSurface;
            if (core.eglDisplay == EGL14.EGL_NO_DISPLAY) {
                Log.d(EglCore.TAG, "NOTE: makeCurrent w/o display");
            }
            // If the context cannot be made current, the task fails, and onError receives the
            // exception.
            if (!EGL14.eglMakeCurrent(core.eglDisplay, surface, surface, core.eglContext)) {
                throw new RuntimeException("eglMakeCurrent failed");
            }

            // These strings name the real GPU driver. Emulators often report software or host
            // renderers here.
            String GL_VENDOR = GLES20.glGetString(GLES20.GL_VENDOR);
            String GL_VERSION = GLES20.glGetString(GLES20.GL_VERSION);
            String GL_RENDERER = GLES20.glGetString(GLES20.GL_RENDERER);
            String GL_SHADING_LANGUAGE_VERSION = GLES20.glGetString(GLES20.GL_SHADING_LANGUAGE_VERSION);

            sb.append("GL.Vendor->" + GL_VENDOR + "\n");
            sb.append("GL.Version->" + GL_VERSION + "\n");
            sb.append("GL.Renderer->" + GL_RENDERER + "\n");
            sb.append("GL.GLSLVersion->" + GL_SHADING_LANGUAGE_VERSION + "\n");

            String EGL_VENDOR = EGL14.eglQueryString(eglCore.eglDisplay, EGL14.EGL_VENDOR);
            sb.append("EGL.Vendor->" + EGL_VENDOR + "\n");
            String EGL_VERSION = EGL14.eglQueryString(eglCore.eglDisplay, EGL14.EGL_VERSION);
            sb.append("EGL.Version->" + EGL_VERSION + "\n");
            String EGL_APIS = EGL14.eglQueryString(eglCore.eglDisplay, EGL14.EGL_CLIENT_APIS);
            sb.append("EGL.Apis->" + EGL_APIS + "\n");

            //销毁surface
            EGL14.eglDestroySurface(glSurface.eglCore.eglDisplay, glSurface.eglSurface);
            glSurface.eglSurface = EGL14.EGL_NO_SURFACE;
            //销毁EGl
            eglCore.release();
        }

        String fpInfo = sb.toString();

        boolean isMatch = true;
        Pattern p;
        // The checks run in order and stop at the first match. Later, costlier checks run only
        // when all earlier ones fail.
        p = Pattern.compile(".+(itools).+", Pattern.CASE_INSENSITIVE);
        isMatch = p.matcher(fpInfo).find();
        if (!isMatch) {
            p = Pattern.compile(".*(nox).*", Pattern.CASE_INSENSITIVE);
            isMatch = p.matcher(fpInfo).find();
            if (!isMatch) {
                p = Pattern.compile(".*(genymotion).*", Pattern.CASE_INSENSITIVE);
                isMatch = p.matcher(fpInfo).find();
                if (!isMatch) {
                    p = Pattern.compile(".*(Netease).*", Pattern.CASE_INSENSITIVE);
                    isMatch = p.matcher(fpInfo).find();
                    if (!isMatch) {
                        p = Pattern.compile(".*(droid4x).*", Pattern.CASE_INSENSITIVE);
                        isMatch = p.matcher(fpInfo).find();
                        if (!isMatch) {
                            p = Pattern.compile(".*(mumu).*", Pattern.CASE_INSENSITIVE);
                            isMatch = p.matcher(fpInfo).find();
                            if (!isMatch) {
                                // The bare "sdk" alternative matches any field containing those
                                // letters, so this pattern is broad.
                                p = Pattern.compile(".*((google_sdk)|(emulator)|(Android SDK built for x86)|(sdk_x86)|(sdk)).*", Pattern.CASE_INSENSITIVE);
                                isMatch = p.matcher(fpInfo).find();
                                if (!isMatch) {
                                    p = Pattern.compile(".*(tencent).*", Pattern.CASE_INSENSITIVE);
                                    isMatch = p.matcher(fpInfo).find();
                                    if (!isMatch) {
                                        p = Pattern.compile(".*(redfinger).*", Pattern.CASE_INSENSITIVE);
                                        isMatch = p.matcher(fpInfo).find();
                                        if (!isMatch) {
                                            p = Pattern.compile(".*((vbox86)|(vbox86p)|(vbox86tp)|(goldfish)|(chuangping)|(osboxes)|(emulator)).*", Pattern.CASE_INSENSITIVE);
                                            isMatch = p.matcher(fpInfo).find();
                                            if (!isMatch) {
                                                // These test individual fields directly, where the
                                                // combined text could hide which field held the
                                                // value.
                                                isMatch = Build.FINGERPRINT.startsWith("generic")
                                                        || Build.FINGERPRINT.toLowerCase().contains("vbox")
                                                        || Build.MODEL.contains("google_sdk")
                                                        || Build.MODEL.contains("Emulator")
                                                        || Build.MODEL.contains("Android SDK built for x86")
                                                        || Build.MANUFACTURER.contains("Genymotion")
                                                        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                                                        || "google_sdk".equals(Build.PRODUCT)
                                                        || Build.HARDWARE.contains("goldfish")
                                                        || Build.HARDWARE.contains("ranchu");
                                            }
                                            if (!isMatch) {
                                                // known emulator files
                                                for (Map.Entry<String, String> entry : EnvCheckConfig.virtualFiles.entrySet()) {
                                                    if (new File(entry.getValue()).exists()) {
                                                        isMatch = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (!isMatch) {
                                                context.getApplicationContext().getPackageManager();
                                                // known emulator packages installed as system apps
                                                for (ApplicationInfo info : DeviceInfo2.getInstalledApps()) {
                                                    // A listed package counts only when installed as a
                                                    // system or updated system app. This separates
                                                    // emulator images from the same package installed by
                                                    // a user.
                                                    if ((info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0
                                                            && virtualPackages.containsKey(info.packageName)) {
                                                        isMatch = true;
                                                        break;
                                                    }
                                                }
                                                // The package list is checked as a second source
                                                // when the application list finds nothing.
                                                if (!isMatch) {
                                                    for (PackageInfo info : DeviceInfo2.getInstalledPackages2()) {
                                                        if ((info.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0
                                                                && virtualPackages.containsKey(info.packageName)) {
                                                            isMatch = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }

                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (isMatch) {
            isExist = true;
        }
        if (!isExist) {

            // This last check is tried only when every fingerprint, file and package check has
            // failed.
            if (EnvCheckConfig.bugVirtual(context)) {
                isExist = true;
            }
        }

        if (isExist) {
            //1.收集信息
            BaseReport baseReport = new BaseReport();
            ReportHelper.fillReportFields(context, baseReport, null);


            String json = ReportHelper.buildBaseJson(baseReport);
            // A null JSON yields no report, and the task returns null.
            if (json != null) {
                String encryptJson = ReportHelper.encryptDes(json);
                return encryptJson;
            }
        }
        return null;
    }

    @Override
    public void onSuccess(String encryptJson) {
        // Only non-empty results are uploaded, so a clean device or a failed build sends nothing.
        if (!TextUtils.isEmpty(encryptJson)){
            LogUploader.Holder.INSTANCE.upload(55, encryptJson);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
    }
}
