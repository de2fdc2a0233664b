package cn.lansatec.libproject.callback;

/**
 * An answer with a CwLiveCode code.
 */
public interface ResultCallBack {

    /**
     * code is a CwLiveCode value, such as 618 for passed or 713 for a network error.
     */
    void onResult(int code);
}
