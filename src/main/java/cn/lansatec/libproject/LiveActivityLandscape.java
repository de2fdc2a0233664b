package cn.lansatec.libproject;

/**
 * The capture page in landscape (the manifest fixes the orientation).
 */
public class LiveActivityLandscape extends LiveActivity {
}
