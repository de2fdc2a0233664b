/*
 * A page listener that also reports the four edges of its content area.
 */
package widget.banner;

public interface ContentBoundsListener extends PositionListener {

    int getContentTop();

    int getContentBottom();

    int getContentLeft();

    int getContentRight();
}
