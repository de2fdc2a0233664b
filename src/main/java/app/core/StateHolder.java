/*
 * Empty class; MonitorState keeps one instance as its lock field.
 */
package app.core;

public class StateHolder {
}
