package app.core;

import com.ixnetec.sdk.entity.UserStep;

import java.util.ArrayList;
import java.util.List;

public class StepBuffer {


    public static class InstanceHolder {
        public final static StepBuffer INSTANCE = new StepBuffer();
    }

    public final List<UserStep> steps = new ArrayList<>();
}
