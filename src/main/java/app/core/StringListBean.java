/*
 * Report type holding a list of strings that is created empty; the reference is final, but its
 * contents can change.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class StringListBean extends BaseReport {
    public final List<String> items = new ArrayList<>();

}
