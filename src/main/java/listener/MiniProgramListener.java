package listener;

/**
 * Marks a web host that may hand a page over to a WeChat mini program; the JS bridges take it
 * through setOnMiniProgramListener.
 */
public interface MiniProgramListener {
}
