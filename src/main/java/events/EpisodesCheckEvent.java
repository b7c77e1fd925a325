/*
 * Immutable event carrying a show, whether the flag concerns its audio or video list, the new
 * checked state and its origin. The private constructor forces creation through create, which
 * marks it as from the user, or of, which does not.
 */
package events;

import org.pritetix.model.entity.Category;

/**
 * A show's "check for new episodes" flag changed: from the user in the app ({@link #create}) or from
 * outside it, such as a notification action ({@link #of}).
 */
public class EpisodesCheckEvent {
    private final Category show;
    private final boolean audio;
    private final boolean checked;
    private final boolean fromUser;

    private EpisodesCheckEvent(Category show, boolean audio, boolean checked, boolean fromUser) {
        this.show = show;
        this.audio = audio;
        this.checked = checked;
        this.fromUser = fromUser;
    }

    public static EpisodesCheckEvent create(Category show, boolean audio, boolean checked) {
        return new EpisodesCheckEvent(show, audio, checked, true);
    }

    public static EpisodesCheckEvent of(Category show, boolean audio, boolean checked) {
        return new EpisodesCheckEvent(show, audio, checked, false);
    }

    /** False when the event names no show. */
    public boolean isValid() {
        return show != null;
    }

    public int getShowId() {
        // Throws a NullPointerException when the event names no show, so callers check isValid
        // first.
        return show.getId();
    }

    public boolean isAudio() {
        return audio;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isFromUser() {
        return fromUser;
    }
}
