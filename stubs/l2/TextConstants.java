// Stand-in for internals of the NetEase quick-login SDK (package l2, not served): page texts.
package l2;

public final class TextConstants {

    private TextConstants() {
    }

    /** Shown under the number on China Mobile's page. */
    public static String slogan = "中国移动提供认证服务";
}
