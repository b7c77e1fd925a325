/*
 * Built from a plain view rather than a binding; onClick only delegates to MediaViewHolder's
 * playCurrentMedia for the held media.
 */
package dalrovel;

import android.view.View;

import app.model.state.MediaViewHolder;

/**
 * Live media shown in the player controls; a tap plays it.
 */
public class LiveWidgetViewModel extends MediaViewHolder {

    public LiveWidgetViewModel(final View itemView, final DalroVelAdapter.DalroVelListener listener) {
        super(itemView, listener);
    }

    public void onClick() {
        playCurrentMedia();
    }
}
