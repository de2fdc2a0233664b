/*
 * Reads a process's /proc cgroup file through ProcFile and parses each line into a ControlGroup,
 * keeping the parsed entries in file order. The list is parcelled after the parent's path and
 * text, and it can be searched by subsystem name.
 */
package com.bridalix.drisk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class Cgroup extends ProcFile {
    public final ArrayList<ControlGroup> groups;

    public Cgroup(String path) {
        super(path);
        String[] lines = this.content.split("\n");
        this.groups = new ArrayList();
        for (String line : lines) {
            // Lines whose ControlGroup construction throws are dropped silently, so groups can
            // hold fewer entries than the file has lines.
            try {
                this.groups.add(new ControlGroup(line));
            } catch (Exception e) {
            }
        }
    }

    public Cgroup(Parcel in) {
        super(in);
        this.groups = in.createTypedArrayList(ControlGroup.CREATOR);
    }

    public static Cgroup get(int pid) {
        return new Cgroup(String.format("/proc/%d/cgroup", new Object[]{Integer.valueOf(pid)}));
    }

    /**
     * Splits each group's comma-separated subsystems and returns the first group that lists name
     * exactly. For subsystems "cpu,cpuacct", both "cpu" and "cpuacct" match but "cpua" does not.
     * Returns null when no group matches.
     */
    public ControlGroup getGroup(String name) {
        for (ControlGroup cgroup : this.groups) {
            for (String n : cgroup.subsystems.split(",")) {
                if (n.equals(name)) {
                    return cgroup;
                }
            }
        }
        return null;
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeTypedList(this.groups);
    }

    public static final Creator<Cgroup> CREATOR = new Creator<Cgroup>() {
        public Cgroup createFromParcel(Parcel in) {
            return new Cgroup(in);
        }

        public Cgroup[] newArray(int size) {
            return new Cgroup[size];
        }
    };
}
