package indicator;

/** One entry of the data a banner indicator shows (see widget.banner.IndicatorListener). */
public class IndicatorItem {
}
