package cn.lansatec.libproject;

/**
 * The guide page in landscape (the manifest fixes the orientation).
 */
public class LiveStartActivityLandscape extends LiveStartActivity {
}
