/*
 * Plain holder pairing an enabled flag with a list of LocalMedia; the no-argument constructor
 * leaves them false and null.
 */
package app.picture.model;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class SelectedMediaResult {

    public SelectedMediaResult(){

    }
    public boolean enabled;

    public List<LocalMedia> medias;


    public SelectedMediaResult(boolean enabled, List<LocalMedia> medias) {
        this.enabled = enabled;
        this.medias = medias;
    }
}
