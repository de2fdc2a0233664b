package cn.lansatec.videorecord.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One recording: the folder and name of its output, its bit rate, its longest duration and the
 * segment files recorded so far.
 */
public class VideoRecordModel {

    private static final int DEFAULT_BITRATE = 800 * 1024;

    /** One recorded segment file. */
    public static class VideoPart {
        public String path;
        public int cameraId;
        public long startTime;
    }

    private final String outputName;
    private final String outputDirectory;
    private final int maxDuration;
    private final List<VideoPart> parts = new ArrayList<>();
    private int nextPartIndex;

    public VideoRecordModel(String outputName, String outputDirectory, int maxDuration) {
        this.outputName = outputName;
        this.outputDirectory = outputDirectory;
        this.maxDuration = maxDuration;
    }

    public List<VideoPart> getParts() {
        return parts;
    }

    public void removePart(VideoPart part, boolean deleteFile) {
        parts.remove(part);
        if (deleteFile && part.path != null) {
            new File(part.path).delete();
        }
    }

    public String getOutputDirectory() {
        return outputDirectory;
    }

    public String getOutputName() {
        return outputName;
    }

    public int getBitrate() {
        return DEFAULT_BITRATE;
    }

    /**
     * A new segment for the camera, named after its index in the output folder.
     */
    public VideoPart createPart(int cameraId, String suffix) {
        VideoPart part = new VideoPart();
        part.cameraId = cameraId;
        part.startTime = System.currentTimeMillis();
        part.path = outputDirectory + File.separator + (nextPartIndex++) + suffix;
        parts.add(part);
        return part;
    }
}
