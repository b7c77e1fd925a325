/*
 * Carries one media id and whether a reminder is now on for it. The private constructor means
 * instances come only from create, and both values stay fixed afterwards.
 */
package events;

/**
 * A media item's reminder was set or cleared.
 */
public class ScheduleChangeEvent {
    private final int mediaId;
    private final boolean scheduled;

    private ScheduleChangeEvent(int mediaId, boolean scheduled) {
        this.mediaId = mediaId;
        this.scheduled = scheduled;
    }

    public static ScheduleChangeEvent create(int mediaId, boolean scheduled) {
        return new ScheduleChangeEvent(mediaId, scheduled);
    }

    public int getMediaId() {
        return mediaId;
    }

    public boolean isScheduled() {
        return scheduled;
    }
}
