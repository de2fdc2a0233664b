/*
 * A process-wide holder for the currently selected media, created lazily with double-checked
 * locking.
 */
package media.picker;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SelectedMediaHolder {
    private static SelectedMediaHolder instance;
    private List<LocalMedia> selected = new ArrayList<LocalMedia>();

    public static SelectedMediaHolder getInstance() {
        if (null == instance) {
            synchronized (SelectedMediaHolder.class) {
                if (null == instance) {
                    instance = new SelectedMediaHolder();
                }
            }
        }
        return instance;
    }

    public void clearSelected() {
        selected.clear();
    }

    public List<LocalMedia> getSelected() {
        // Returns the live list itself, so changes made by a caller also change the holder's list.
        return selected;
    }

    public void setSelected(List<LocalMedia> list) {
        // Replaces the list reference, whereas clearSelected empties the current list in place.
        this.selected = list;
    }
}
