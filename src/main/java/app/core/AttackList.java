/*
 * Report payload carrying a list of string entries, created empty and never reassigned.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class AttackList extends BaseReport {
    public final List<String> entries = new ArrayList<>();
}
