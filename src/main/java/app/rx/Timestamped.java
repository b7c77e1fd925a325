/*
 * Immutable pairing of a millisecond timestamp with any value. Two instances are equal only when
 * both the timestamp and the value match, null values included.
 */
package app.rx;

public final class Timestamped {

    private final Object value;
    private final long timestampMillis;

    public Timestamped(final long timestampMillis, final Object value) {
        this.value = value;
        this.timestampMillis = timestampMillis;
    }

    public long getTimestampMillis() {
        return this.timestampMillis;
    }

    public Object getValue() {
        return this.value;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Timestamped)) {
            return false;
        }
        final Timestamped that = (Timestamped) obj;
        return this.timestampMillis == that.timestampMillis
                && (this.value == that.value || (this.value != null && this.value.equals(that.value)));
    }

    @Override
    public int hashCode() {
        // Folds the long into an int by XOR of its high and low halves. For example, timestamp 1
        // gives fold 1 and a hash of 31 * 32 = 992 plus the value's hash, or plus 0 for a null
        // value.
        final int fold = (int) (this.timestampMillis ^(this.timestampMillis >>> 32));
        return 31 * (31 + fold) + ((this.value == null) ? 0 : this.value.hashCode());
    }

    @Override
    public String toString() {
        return String.format("Timestamped(timestampMillis = %d, value = %s)", this.timestampMillis, String.valueOf(this.value));
    }
}
