/*
 * Plain holder for one process's user, pid, parent pid and name, all kept as strings, with a debug
 * toString.
 */
package app.core;

public class ProcessInfo2 {
	public String user;
	public String pid;
	public String ppid;
	public String processName;

	@Override
	public String toString() {
		return "PInfo{" +
				"user='" + user + '\'' +
				", pid='" + pid + '\'' +
				", ppid='" + ppid + '\'' +
				", name='" + processName + '\'' +
				'}';
	}
}
