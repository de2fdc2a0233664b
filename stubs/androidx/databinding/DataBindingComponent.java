/*
 * Stand-in for the AndroidX data-binding runtime, which no registry serves. It holds only the
 * members that this project's generated binding classes call.
 */
package androidx.databinding;

/** Gives binding adapters to bindings; this project's layouts use none. */
public interface DataBindingComponent {
}
