/*
 * Names the device's vendor ROM and version from Build.BRAND and system properties, falling back
 * to "Android" when the brand is unknown or its properties are empty. getRomName picks a branch
 * per brand and reads properties through getSystemProperty. That method calls the hidden
 * SystemProperties.get by reflection and returns the default on an empty value or any failure.
 */
package app.core;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RomInfo {
    public static String getRomName() {
        String brand = Build.BRAND;
        // Spaces are removed and letters uppercased, so "Black Shark" and "blackshark" both match
        // BLACKSHARK; a null or empty brand becomes "" and falls through to the default.
        String brandUpper = TextUtils.isEmpty(brand) ? "" : brand.replaceAll(" ", "").toUpperCase();
        Matcher m;
        switch (brandUpper) {
            case "XIAOMI":
            case "REDMI":
                // Xiaomi and Redmi always return a MIUI label, even when the property is empty,
                // which gives "MIUI ".
                String miuiVersion = getSystemProperty("ro.miui.ui.version.name", "");
                return "MIUI " + miuiVersion;

            case "HUAWEI":
            case "HONOR":
                boolean isHarmony = false;
                try {
                    // getOsBrand is invoked as a static method, so the Class argument only fills
                    // the receiver slot.
                    Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
                    Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
                    isHarmony = "Harmony".equalsIgnoreCase(osBrand != null ? osBrand.toString() : null);
                } catch (Throwable ignore) {
                    // 静默失败，isHarmony 保持 false
                }
                if (isHarmony) {
                    String version = getSystemProperty("hw_sc.build.platform.version", "");
                    return "HarmonyOS " + version;
                } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.magic", ""))) {
                    String magicVersion = getSystemProperty("ro.build.version.magic", "");
                    m = Pattern.compile("MagicUI_([\\d.]+)").matcher(magicVersion);
                    return "MagicUI " + (m.find() ? m.group(1) : "");
                } else {
                    String emuiVersion = getSystemProperty("ro.build.version.emui", "");
                    // EMUI is the last resort for these brands and is returned even when the
                    // property is empty or unmatched; for example, "EmotionUI_10.1.0" becomes
                    // "EMUI 10.1.0".
                    m = Pattern.compile("EmotionUI_([\\d.]+)").matcher(emuiVersion);
                    return "EMUI " + (m.find() ? m.group(1) : "");
                }

            case "OPPO":

                // OPPO first uses the ColorOS number embedded in ro.rom.different.version, so
                // "ColorOS11.1" gives "ColorOS 11.1". It then tries ro.build.version.opporom as
                // is, and with neither it falls through to "Android".
                String color = getSystemProperty("ro.rom.different.version", "");
                if (!TextUtils.isEmpty(color)) {
                    Pattern pattern = Pattern.compile("ColorOS([\\d.]+)");
                    m = pattern.matcher(color);
                    String version = m.find() ? m.group(1) : "";
                    return "ColorOS " + version;
                } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom", ""))) {
                    return "ColorOS " + getSystemProperty("ro.build.version.opporom", "");
                }
                break;

            case "VIVO":
                // A vivo SDK property marks OriginOS, but the version shown still comes from
                // ro.vivo.os.version; otherwise a non-empty os version means FuntouchOS.
                if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.build.version.sdk", ""))) {
                    return "OriginOS " + getSystemProperty("ro.vivo.os.version", "");
                } else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version", ""))) {
                    return "FuntouchOS " + getSystemProperty("ro.vivo.os.version", "");
                }
                break;

            case "MEIZU":
                String flyme = getSystemProperty("ro.build.display.id", "");
                if (!TextUtils.isEmpty(flyme)) {
                    Pattern pattern = Pattern.compile("Flyme[^\\d]*([\\d.]+)[^\\d]*");
                    m = pattern.matcher(flyme);
                    String version = m.find() ? m.group(1) : "";
                    return "FlymeOS " + version;
                }
                break;

            case "SMARTISAN":
                String smartisan = getSystemProperty("ro.smartisan.version", "");
                if (!TextUtils.isEmpty(smartisan)) {
                    return "SMARTISAN " + smartisan;
                }
                break;

            case "LETV":
                String letv = getSystemProperty("ro.letv.release.version", "");
                if (!TextUtils.isEmpty(letv)) {
                    return "EUI " + letv;
                }
                break;

            case "NUBIA":
                String nubia = getSystemProperty("ro.build.nubia.rom.name", "");
                if (!TextUtils.isEmpty(nubia)) {
                    String code = getSystemProperty("ro.build.nubia.rom.code", "");
                    // Nubia joins the ROM name and code with a space, so an empty code leaves a
                    // trailing space.
                    return nubia + " " + code;
                }
                break;

            case "GIONEE":
            case "AMIGO":
                String gionee = getSystemProperty("ro.build.display.id", "");
                if (!TextUtils.isEmpty(gionee)) {
                    // For example, "amigo3.5.1" yields "AMIGO 3.5.1".
                    Pattern pattern = Pattern.compile("amigo([\\d.]+)[a-zA-Z]*");
                    m = pattern.matcher(gionee);
                    String version = m.find() ? m.group(1) : "";
                    return "AMIGO " + version;
                }
                break;

            case "LENOVO":
                String zui = getSystemProperty("ro.com.zui.version", "");
                if (!TextUtils.isEmpty(zui)) {
                    return "ZUI " + zui;
                }
                break;

            case "REALME":
                String realme = getSystemProperty("ro.build.version.realmeui", "");
                // Realme always returns a RealmeUI label, even when the property is empty.
                return "RealmeUI " + realme;

            case "ONEPLUS":
                // OnePlus checks oplusrom, then returns ro.rom.version without a prefix, then
                // tries the ColorOS pattern; if all are empty it falls through to "Android".
                if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.oplusrom", ""))) {
                    return "OxygenOS " + getSystemProperty("ro.build.version.oplusrom", "");
                } else if (!TextUtils.isEmpty(getSystemProperty("ro.rom.version", ""))) {
                    return getSystemProperty("ro.rom.version", "");
                } else {
                    String hydrogen = getSystemProperty("ro.rom.different.version", "");
                    if (!TextUtils.isEmpty(hydrogen)) {
                        Pattern pattern = Pattern.compile("ColorOS([\\d.]+)");
                        m = pattern.matcher(hydrogen);
                        String version = m.find() ? m.group(1) : "";
                        return "ColorOS " + version;
                    }
                }
                break;

            case "ZTE":
            case "MOTO":
                // ZTE and MOTO share one property and report it as MyOS.
                String moto = getSystemProperty("ro.build.MiFavor_version", "");
                if (!TextUtils.isEmpty(moto)) {
                    return "MyOS " + moto;
                }
                break;

            case "BLACKSHARK":
                String blackShark = getSystemProperty("ro.joyui.ui.version.code", "");
                if (!TextUtils.isEmpty(blackShark)) {
                    return "JOYUI " + blackShark;
                }
                break;
        }

        return "Android";
    }

    /**
     * Callers pass "" as def, so an unset property and a failed lookup look the same to their
     * isEmpty checks.
     */
    public static String getSystemProperty(String key, String def) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method getMethod = props.getDeclaredMethod("get", String.class);
            String value = (String) getMethod.invoke(props, key);
            return TextUtils.isEmpty(value) ? def : value;
        } catch (Throwable e) {
            e.printStackTrace();
            return def;
        }
    }
}
