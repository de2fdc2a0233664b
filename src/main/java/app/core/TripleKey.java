package app.core;

import android.os.Build;

import java.util.Objects;

/**
 * Equality and hash use only first, second and third. Fourth and fifth never affect map lookups.
 */
public class TripleKey {
	public String fifth;
	public String first;
	public String fourth;
	public String second;
	public String third;

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null)
			return false;
		if (TripleKey.class != other.getClass())
			return false;
		TripleKey key = (TripleKey) other;
		// Null first, second or third fields compare equal only to null, matching hashCode.
		return (this.first == null ? key.first == null : this.first.equals(key.first))
				&& (this.second == null ? key.second == null : this.second.equals(key.second))
				&& (this.third == null ? key.third == null : this.third.equals(key.third));
	}

	@Override
	public int hashCode() {
		// Objects.hash needs API 19. The older branch computes the same 31-based value by hand.
		if (Build.VERSION.SDK_INT >= 19) {
			return Objects.hash(new Object[] { this.first, this.second,
					this.third });
		} else {
			int result = 1;
		    Object[] o = new Object[]{this.first , this.second, this.third};
		    for(Object element : o)
		      result = 31 * result + (element == null ? 0 : element.hashCode());
		    return result;
		}

	}
}
