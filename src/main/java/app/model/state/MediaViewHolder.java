/*
 * Abstract RecyclerView holder whose public observable fields feed data binding. The bindTo
 * overloads fill those fields from either a Media or an Article, and playCurrentMedia hands the
 * bound media to the listener passed in at construction.
 */
package app.model.state;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import dalrovel.DalroVelAdapter;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateTimeUtils;

public abstract class MediaViewHolder extends RecyclerView.ViewHolder {
    public final ObservableField<CharSequence> title = new ObservableField<>();
    public final ObservableField<String> image = new ObservableField<>();
    public final ObservableField<Long> date = new ObservableField<>();
    public final ObservableBoolean live = new ObservableBoolean();
    public final ObservableInt durationSeconds = new ObservableInt();
    public final ObservableBoolean highlighted = new ObservableBoolean();
    /**
     * media is written only by the Media overloads and article only by the Article overload, so
     * after binding one kind the other field keeps its earlier value.
     */
    public final ObservableField<Media> media = new ObservableField<>();
    public final ObservableField<Article> article = new ObservableField<>();

    protected DalroVelAdapter.DalroVelListener playbackListener;

    public MediaViewHolder(View itemView, DalroVelAdapter.DalroVelListener listener) {
        super(itemView);
        playbackListener = listener;
    }

    public void bindTo(Media item, boolean isLive, boolean highlightedItem) {
        title.set(item.getTitle());
        date.set(item.getPubDateTimestamp());
        image.set(item.getImage());
        live.set(isLive);
        media.set(item);
        highlighted.set(highlightedItem);
        durationSeconds.set(DateTimeUtils.getElapsedPercent(item));
    }

    public void bindMedia(Media item, boolean highlighted) {
        // live is always false here.
        bindTo(item, false, highlighted);
    }

    public void bindTo(Article item, boolean isLive) {
        title.set(item.getTitle());
        // Uses the last-updated time when it is present and falls back to the publication date, so
        // an edited article shows its edit time.
        long timestamp = (item.getLastUpdated() == null ? item.getPubDate() : item.getLastUpdated()).getTime();
        date.set(timestamp);
        image.set(item.getImage());
        live.set(isLive);
        article.set(item);
        // Articles are never highlighted; this clears any highlight left over from an earlier
        // Media bind of a reused holder.
        highlighted.set(false);
    }

    public void playCurrentMedia() {
        // Passes whatever media currently holds, which is null if no Media was ever bound to this
        // holder.
        playbackListener.playMedia(media.get());
    }
}
