/*
 * Singleton TimeSource backed by System.nanoTime(), which is monotonic and not tied to wall-clock
 * time.
 */
package dispatch;

public final class SystemTimeSource extends TimeSource {

    public static final SystemTimeSource INSTANCE = new SystemTimeSource();

    private SystemTimeSource() {
    }

    @Override
    public long nanoTime() {
        return System.nanoTime();
    }
}
