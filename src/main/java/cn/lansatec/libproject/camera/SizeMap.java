package cn.lansatec.libproject.camera;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A camera's preview sizes grouped by aspect ratio, each group sorted from small to large.
 */
public class SizeMap {

    private final Map<AspectRatio, SortedSet<Size>> ratios = new HashMap<>();

    public void add(Size size) {
        // Sizes are keyed by the reduced ratio, so 640x480 and 1280x960 fall in the same 4:3
        // group.
        AspectRatio ratio = AspectRatio.of(size.getWidth(), size.getHeight());
        SortedSet<Size> sizes = ratios.get(ratio);
        if (sizes == null) {
            // A TreeSet needs Size to be comparable, and of two sizes that compare equal it keeps
            // only one.
            sizes = new TreeSet<>();
            ratios.put(ratio, sizes);
        }
        sizes.add(size);
    }

    /** The sizes of one ratio, or null when the camera has none of it. */
    public SortedSet<Size> a(AspectRatio ratio) {
        return ratios.get(ratio);
    }

    /** The ratios the camera offers. */
    public Set<AspectRatio> c() {
        return ratios.keySet();
    }
}
