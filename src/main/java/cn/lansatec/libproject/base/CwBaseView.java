package cn.lansatec.libproject.base;

/**
 * A screen that a presenter drives.
 */
public interface CwBaseView<P> {

    /**
     * Gives the screen the presenter, of type P, that drives it.
     */
    void setPresenter(P presenter);
}
