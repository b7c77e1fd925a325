/*
 * Show row with a watch checkbox: bind records the category and its current watch state, and a
 * check click flips the box at once, then asks ShowWatchRepository to load or observe watches
 * through RxUtils.mainThreadTransformer. The busy flag allows one request at a time. pending and
 * pendingEnable remember which category and value the request was for, because the holder may be
 * rebound to another category before the result arrives.
 */
package app.ui.holder;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.content.ShowWatchRepository;

import events.EpisodesCheckEvent;

import app.log.Logger;

import org.greenrobot.eventbus.EventBus;

import org.pritetix.model.entity.Category;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;

public abstract class CategoryHolder extends RecyclerView.ViewHolder {
    public final ObservableField name = new ObservableField();
    public final ObservableField icon = new ObservableField();
    public final ObservableField checked = new ObservableField();
    private ItemActionListener listener;
    /**
     * Set when a check request starts and cleared on its result or error; clicks in between are
     * ignored.
     */
    private boolean busy;
    private Category category;
    private Category pending;
    private boolean pendingEnable;

    public CategoryHolder(View itemView, ItemActionListener listener) {
        super(itemView);
        this.listener = listener;
    }

    abstract boolean isAudio();

    public void bind(Category item) {
        name.set(item.getName());
        icon.set(item.getIcon());
        checked.set(ShowWatchRepository.hasWatch(item, isAudio()));
        category = item;
    }

    public void onShowClick() {
        if (category != null) {
            listener.openShowDetail(category);
        }
    }

    public void onCheckClick() {
        if (busy) {
            return;
        }
        busy = true;
        // The box changes before the request is sent, and onCheckError undoes it if the request
        // fails.
        if ((Boolean) checked.get()) {
            checked.set(false);
        } else {
            checked.set(true);
            AnalyticsHelper.trackShowCheck(category, isAudio() ? "audio" : "video");
        }
        toggleCheck((Boolean) checked.get());
    }

    private void toggleCheck(boolean enable) {
        pending = category;
        pendingEnable = enable;
        (enable ? ShowWatchRepository.loadShowWatches(category, isAudio()) :
                ShowWatchRepository.observeWatch(category, isAudio()))
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(aBoolean -> onCheckResult(enable, aBoolean), throwable -> onCheckError(throwable));
    }

    private void onCheckResult(boolean enable, Boolean result) {
        Category requested = pending;
        if (result) {
            EventBus.getDefault().post(EpisodesCheckEvent.create(requested, isAudio(), enable));
        }
        // If the holder still shows the requested category, its current box state is reported;
        // otherwise the value that was requested is reported.
        listener.onShowCheckStatusChanged(requested, requested == category ? (Boolean) checked.get() : enable);
        busy = false;
    }

    // Reverts the toggle made before the request
    private void onCheckError(Throwable throwable) {
        if (pending == category) {
            checked.set(!(Boolean) checked.get());
            listener.onShowCheckStatusChanged(category, (Boolean) checked.get());
        } else {
            // The holder now shows another category, so its box is left alone and only the
            // listener receives the reverted value.
            listener.onShowCheckStatusChanged(pending, !pendingEnable);
        }
        Logger.error(throwable);
        busy = false;
    }

}
