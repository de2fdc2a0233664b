/*
 * Copies values from the string-keyed maps returned by native calls into caller-owned result
 * objects. fillImageFields reads an unprefixed map for a sampled living image, including its
 * keypoints and a nested quality block. fillQualityFields is shared with CwLiveSdk2's per-face
 * parsing and builds its keys from an optional prefix. Numeric reads go through CwUtils with a
 * default of 0, so a missing key gives 0 instead of failing, and both methods return false and
 * write nothing when any argument they check is null.
 */
package lansatec.live.api;

import android.text.TextUtils;

import cn.lansatec.libproject.compile.FaceBox;
import cn.lansatec.libproject.compile.LivingImageParam;
import cn.lansatec.libproject.compile.SensorCalibration;
import cn.lansatec.util.CwUtils;

import java.util.Map;

class FaceResultParser {
    protected static boolean fillImageFields(Map<String, Object> parser, LivingImageParam image_flag) {
        if (null == parser || null == image_flag) return false;
        // String.format with no arguments returns the key unchanged, so these keys are plain names
        // such as "nChannels".
        image_flag.channels = CwUtils.getIntVal(parser.get(String.format("nChannels")), 0);
        image_flag.width = CwUtils.getIntVal(parser.get(String.format("width")), 0);
        image_flag.height = CwUtils.getIntVal(parser.get(String.format("height")), 0);
        // data and enc_data are cast directly: absent keys give null, and a value of another type
        // throws ClassCastException.
        image_flag.data = (byte[]) parser.get(String.format("data"));
        image_flag.encData = (String) parser.get(String.format("enc_data"));
        image_flag.timestamp = CwUtils.getLongVal(parser.get(String.format("timestamp")), 0);
        image_flag.pitch = CwUtils.getFloatVal(parser.get(String.format("pitch")), 0f);
        image_flag.roll = CwUtils.getFloatVal(parser.get(String.format("roll")), 0f);
        image_flag.yaw = CwUtils.getFloatVal(parser.get(String.format("yaw")), 0f);
        image_flag.faceId = CwUtils.getIntVal(parser.get(String.format("faceId")), 0);
        image_flag.rectX = CwUtils.getIntVal(parser.get(String.format("rect_x")), 0);
        image_flag.rectY = CwUtils.getIntVal(parser.get(String.format("rect_y")), 0);
        image_flag.rectWidth = CwUtils.getIntVal(parser.get(String.format("rect_width")), 0);
        image_flag.rectHeight = CwUtils.getIntVal(parser.get(String.format("rect_height")), 0);
        image_flag.stage = CwUtils.getIntVal(parser.get(String.format("stage")), 0);
        image_flag.red = CwUtils.getIntVal(parser.get(String.format("r")), 0);
        image_flag.green = CwUtils.getIntVal(parser.get(String.format("g")), 0);
        image_flag.blue = CwUtils.getIntVal(parser.get(String.format("b")), 0);
        image_flag.alpha = CwUtils.getFloatVal(parser.get(String.format("alpha")), 0f);
        image_flag.keypointScore = CwUtils.getFloatVal(parser.get(String.format("keypoint_score")), 0f);
        image_flag.keypointCount = CwUtils.getIntVal(parser.get(String.format("nkeypt")), 0);

        FaceBox[] tmpFacebox = null;
        // Unlike the per-face parser, this one requires a ';': "3,4" alone yields null keypoints,
        // while "3,4;5,6" yields two points. An absent key becomes the text "null", which has no
        // ';' and also yields null.
        String tmp = "" + parser.get(String.format("keypoints"));
        if (!TextUtils.isEmpty(tmp) && -1 != tmp.indexOf(";")) {
            String[] allowpoints = tmp.split(";");
            if (allowpoints != null && allowpoints.length > 0) {
                tmpFacebox = new FaceBox[allowpoints.length];
                for (int i = 0; i < allowpoints.length; i++) {
                    String[] allowp = allowpoints[i].split(",");
                    // Entries with fewer than two comma parts leave their slot null.
                    if (allowp != null && allowp.length >= 2) {
                        float x = CwUtils.getFloatVal(allowp[0], 0f);
                        float y = CwUtils.getFloatVal(allowp[1], 0f);
                        tmpFacebox[i] = new FaceBox(x, y);
                    }
                }
            }
        }
        image_flag.keypoints = tmpFacebox;

        // Each successful call replaces any earlier quality object with a new one.
        image_flag.quality = new SensorCalibration();
        // An empty prefix adds no joining underscore, so keys here read "quality.clarity".
        fillQualityFields(parser, "", image_flag.quality);
        return true;
    }

    /**
     * Keys are "<prefix>_quality.<name>", or "quality.<name>" when the prefix is empty. For example,
     * prefix "cw_face_0" reads "cw_face_0_quality.clarity". Returns false and writes nothing when
     * any argument is null.
     */
    protected static boolean fillQualityFields(Map<String, Object> parser, String keyPrefix, SensorCalibration quality) {
        if (null == parser || null == keyPrefix || null == quality) return false;
        String fmt = keyPrefix.isEmpty() ? "%s%s" : "%s_%s";
        // Each key fills exactly one field in this fixed pairing; when reading a value, go by the
        // key rather than the field name.
        quality.offsetX = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.confidence")), 0f);
        quality.offsetY = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.clarity")), 0f);
        quality.offsetZ = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.brightness")), 0f);
        quality.scaleX = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.yaw")), 0f);
        quality.scaleY = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.pitch")), 0f);
        quality.scaleZ = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.roll")), 0f);
        quality.skewXY = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.mouthOpening")), 0f);
        quality.skewXZ = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.leftEyeOpening")), 0f);
        quality.skewYX = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.rightEyeOpening")), 0f);
        quality.skewYZ = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.blackframeglassProb")), 0f);
        quality.skewZX = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.sunglassProb")), 0f);
        quality.skewZY = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.skinScore")), 0f);

        // The mask and occlusion keys follow the same pattern, and any missing key leaves its
        // field at 0.
        quality.gainX = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.proceduremask")), 0f);
        quality.gainY = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.occlusion")), 0f);
        quality.gainZ = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.occlusion_face")), 0f);
        quality.biasX = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.occlusion_nose")), 0f);
        quality.biasY = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.occlusion_lefteye")), 0f);
        quality.biasZ = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.occlusion_righteye")), 0f);
        quality.temperature = CwUtils.getFloatVal(parser.get(String.format(fmt, keyPrefix, "quality.occlusion_mouth")), 0f);
        return true;
    }
}
