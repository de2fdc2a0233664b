package cn.lansatec.ocr.define;

/**
 * An engine handle, passed in to be filled by init or handed to the other calls; 0 means none.
 */
public class CwHandle {

    /**
     * 0 until set, which the calls take as no handle.
     */
    private long hanlde;

    public long getHanlde() {
        return hanlde;
    }

    public void setHanlde(long hanlde) {
        this.hanlde = hanlde;
    }
}
