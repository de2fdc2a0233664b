/*
 * Callback interface that receives a single text message.
 */
package cn.lansatec.libproject.compile;

public interface StringCallback {

    /**
     * 输出message
     *
     * @param message
     */
    void onMessage(String message);

}
