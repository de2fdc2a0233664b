package app.core;

import com.ixnetec.sdk.entity.StrategyBean;

import java.util.ArrayList;
import java.util.List;

/** The start-up report's answer: risk items, events, strategy, resources and the device lists. */
public class ConfigResponse {
    public final List<RiskItem> riskItems = new ArrayList<>();
    public final List<EventItem> events = new ArrayList<>();
    public StrategyBean strategy;
    public final ArrayList<TripleKey> resources = new ArrayList<>();
    /**
     * Start as empty strings, not null, when the answer carries no value.
     */
    public String sysAppVersion = "";
    public String blackDevice = "";
    public String whiteDevice = "";
}
