/*
 * Turns player broadcasts into state and hook calls. The receiver records every action it gets as
 * the last action and copies progress extras from position events. It passes playing, completed,
 * destroyed and media-completed events to abstract hooks that a subclass implements. No events
 * arrive until register has subscribed the receiver through the Broadcaster. setCurrentItem runs
 * onItemChanged with the old and new item before it replaces the field, and it clears progress
 * when the new item is null.
 */
package app.callbacks;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.UiUtils;

import app.log.Logger;
import app.callbacks.Broadcaster;

public abstract class BasePlayer {
    Application application;
    Broadcaster broadcaster;
    private Object currentItem;
    private int duration;
    private int position;
    private int buffering;
    /**
     * Until a broadcast arrives, the player reads as destroyed, so isPaused, isCompleted and
     * isPreparing in MediaPlayer all return false.
     */
    private String lastAction = "E_PLAYER_DESTROYED";
    private boolean receiverRegistered = false;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != "E_PLAYER_CURRENT_POSITION") {
                Logger.debug("<--- receive %s", intent.getAction());
            }
            // Recorded for every subscribed action, including preparing and paused, which have no
            // case below; MediaPlayer's state queries read only this value.
            lastAction = intent.getAction();
            String action = intent.getAction();
            switch (action) {
                case "E_PLAYER_CURRENT_POSITION" -> {
                    // Each extra defaults to 0 when absent, so a partial event zeroes the missing
                    // values instead of keeping the old ones.
                    duration = intent.getIntExtra("P_PLAYER_DURATION", 0);
                    position = intent.getIntExtra("P_PLAYER_POSITION", 0);
                    buffering = intent.getIntExtra("P_PLAYER_BUFFERING", 0);
                }
                case "E_PLAYER_PLAYING" -> onPlayerPlaying();
                case "E_PLAYER_COMPLETED" -> {
                    onPlayerCompleted();
                }
                case "E_PLAYER_DESTROYED" -> onPlayerDestroyed();
                case "E_MEDIA_COMPLETED" -> {
                    // The finished media and its totals come from the intent itself, not from the
                    // fields above, so they stay correct even if the current item has already
                    // changed.
                    Media completedMedia = (Media) UiUtils.getParcelableExtraCompat(intent, "P_MEDIA", Media.class);
                    onMediaCompleted(completedMedia, intent.getIntExtra("P_PLAYER_DURATION", 0), intent.getIntExtra("P_PLAYER_POSITION", 0));
                }
            }
        }
    };

    protected BasePlayer(Application application, Broadcaster broadcaster) {
        this.application = application;
        this.broadcaster = broadcaster;
    }

    public synchronized Object getCurrentItem() {
        return this.currentItem;
    }

    public int getBuffering() {
        return this.buffering;
    }

    public int getDuration2() {
        return this.duration;
    }

    public int getPosition() {
        return this.position;
    }

    public synchronized String getLastAction() {
        return this.lastAction;
    }

    protected abstract void onItemChanged(Object obj, Object obj2);

    protected abstract void onMediaCompleted(Media media, int i, int i2);

    protected abstract void onPlayerCompleted();

    protected abstract void onPlayerDestroyed();

    protected abstract void onPlayerPlaying();

    public abstract void stop(boolean z);

    public void register(Object currentItem) {
        // A null argument leaves the current item as it is, so register(null) only ensures the
        // subscription.
        if (currentItem != null) {
            setCurrentItem(currentItem);
        }
        // The flag makes repeated register calls subscribe the same receiver only once per
        // instance.
        if (!this.receiverRegistered) {
            this.broadcaster.subscribe(this.receiver, "E_PLAYER_PREPARING", "E_PLAYER_PLAYING", "E_PLAYER_PAUSED", "E_MEDIA_COMPLETED", "E_PLAYER_COMPLETED", "E_PLAYER_DESTROYED", "E_PLAYER_CURRENT_POSITION");
            this.receiverRegistered = true;
        }
    }

    public void resetProgress() {
        this.buffering = 0;
        this.position = 0;
        this.duration = 0;
    }

    public BasePlayer setCurrentItem(Object newCurrentItem) {
        // The hook runs while the field still holds the old item, so it can report that item's
        // progress before the switch.
        onItemChanged(this.currentItem, newCurrentItem);
        this.currentItem = newCurrentItem;
        // Clearing progress here means a null item never keeps the last item's buffering, position
        // or duration.
        if (newCurrentItem == null) {
            resetProgress();
        }
        return this;
    }

    public void stopPlayer() {
        stop(true);
    }
}
