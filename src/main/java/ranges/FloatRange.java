/*
 * Immutable closed range of floats from lower to upper, both ends inclusive. It is empty when
 * lower exceeds upper or a bound is NaN, since every comparison with NaN is false.
 */
package ranges;

final class FloatRange implements ComparableRange<Float> {
    private final float lower;
    private final float upper;

    public FloatRange(float lower, float upper) {
        this.lower = lower;
        this.upper = upper;
    }

    @Override
    public Float getStart() {
        return this.lower;
    }

    @Override
    public Float getEnd() {
        return this.upper;
    }

    @Override
    public boolean lessThanOrEqual(Comparable a, Comparable b) {
        // Both arguments are cast to Number, so a non-numeric Comparable throws
        // ClassCastException.
        return lessThanOrEqualFloat(((Number) a).floatValue(), ((Number) b).floatValue());
    }

    public boolean lessThanOrEqualFloat(float a, float b) {
        return a <= b;
    }

    public boolean isEmpty() {
        return !this.lessThanOrEqualFloat(this.lower, this.upper);
    }

    public boolean containsFloat(float value) {
        return this.lower <= value && value <= this.upper;
    }

    @Override
    public boolean contains(Comparable value) {
        return this.containsFloat(((Number) value).floatValue());
    }

    public boolean equals(Object other) {
        if (other instanceof FloatRange)
            return this.isEmpty() && ((FloatRange) other).isEmpty() || ((this.lower == ((FloatRange) other).lower) && (this.upper == ((FloatRange) other).upper));
        else
            return false;
    }

    public int hashCode() {
        return this.isEmpty() ? -1 : 31 * Float.hashCode(this.lower) + Float.hashCode(this.upper);
    }

    public String toString() {
        // Prints the bounds joined by two dots, for example 1.0..2.5.
        return lower + ".." + upper;
    }
}
