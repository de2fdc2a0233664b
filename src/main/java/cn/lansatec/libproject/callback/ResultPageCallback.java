package cn.lansatec.libproject.callback;

/**
 * How the result page was left: 720 retry, 721 exit, 722 pass; resultCode is the code it showed.
 */
public interface ResultPageCallback {

    /**
     * code is the user's choice, 720, 721 or 722; resultCode is the result the page displayed.
     */
    void onResultPageFinish(int code, int resultCode);
}
