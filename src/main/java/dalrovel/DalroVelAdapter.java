/*
 * Presents live and scheduled media from a LiveDataWrapper as one flat list. The order is live
 * videos, then live audios, then live blogs, and, only when today's schedule is non-empty, one
 * divider row followed by the scheduled items. getItemCount, getItemId, getItemViewType and
 * onBindViewHolder each recompute the same section boundaries from the current list sizes, so a
 * change to the layout order must be made in all four. onCreateViewHolder turns the view type,
 * which is a layout id, into a holder from ItemViewHolderFactory, and passes the shared listener
 * to each media holder. setLiveData swaps the wrapper and forces a full rebind.
 */
package dalrovel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.ItemViewHolderFactory;

import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.base.Media;

public class DalroVelAdapter extends RecyclerView.Adapter {

    /**
     * Read on every position query, so replacing it without notifying the adapter would leave
     * positions mapped against the wrong list sizes.
     */
    private LiveDataWrapper liveData;
    /**
     * Passed to the media holders created here; the divider and live blog rows are built without
     * it.
     */
    private DalroVelListener listener;

    public DalroVelAdapter(final LiveDataWrapper liveData, final DalroVelListener listener) {
        this.liveData = liveData;
        this.listener = listener;

        // Ids then come from getItemId(), which lets RecyclerView match holders to items across
        // notifyDataSetChanged().
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View types are layout resource ids, so each case has to match the id that getItemViewType() returns
        // for that position.
        switch (viewType) {
            case R.layout.item_live_widget_live_video:
                return ItemViewHolderFactory.createLiveVideoHolder(inflater, parent, listener);
            case R.layout.item_live_widget_live_audio:
                return ItemViewHolderFactory.createLiveAudioHolder(inflater, parent, listener);
            case R.layout.item_live_widget_scheduled_audio:
                return ItemViewHolderFactory.createScheduledAudioHolder(inflater, parent, listener);
            case R.layout.item_live_widget_scheduled_video:
                return ItemViewHolderFactory.createScheduledVideoHolder(inflater, parent, listener);
            case R.layout.item_live_widget_divider:
                return ItemViewHolderFactory.createDividerHolder(inflater, parent);
            // 0 is the view type that getItemViewType() returns for live blog rows.
            case 0:
                // Live blog rows are not bound, so they get an empty view
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }

        return null;
    }

    /**
     * Replaces the whole data set, then calls notifyDataSetChanged(); no per-item difference is computed here.
     */
    public void setLiveData(LiveDataWrapper liveData) {
        this.liveData = liveData;
        notifyDataSetChanged();
    }

    // Rows: live videos, live audios, live blogs, then a divider followed by today's schedule
    @Override
    public int getItemCount() {
        // With 2 videos, 1 audio, 0 blogs and 3 scheduled items this gives 2 + 1 + 0 + (1 + 3) =
        // 7; an empty schedule adds no divider either.
        return
                liveData.getLiveVideos().size()
                + liveData.getLiveAudios().size()
                + liveData.getLiveBlogs().size()
                + ((liveData.getTodaySchedule().size() > 0) ? (1 + liveData.getTodaySchedule().size()) : 0);
    }

    @Override
    public long getItemId(int position) {
        // Positions are compared with running totals of the section sizes; with 2 videos and 1
        // audio, position 2 maps to audio index 2 - 2 = 0.
        if (position < liveData.getLiveVideos().size()) {
            return liveData.getLiveVideos().get(position).getId();
        } else if (position < liveData.getLiveVideos().size() + liveData.getLiveAudios().size()) {
            return liveData.getLiveAudios().get(position - liveData.getLiveVideos().size()).getId();
        } else if (position < liveData.getLiveVideos().size() + liveData.getLiveAudios().size() + liveData.getLiveBlogs().size()) {
            // Each live blog row gets id 0 and the divider gets id 1, while media rows use the
            // entity ids.
            return 0;
        } else if (position == liveData.getLiveVideos().size() + liveData.getLiveAudios().size() + liveData.getLiveBlogs().size()) {
            return 1;
        } else {
            // Subtracting the three section sizes and 1 for the divider gives the schedule index;
            // with 2 videos, 1 audio and 0 blogs, position 4 reads schedule item 0.
            return liveData.getTodaySchedule().get(position - liveData.getLiveVideos().size() - liveData.getLiveAudios().size() - liveData.getLiveBlogs().size() - 1).getId();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < liveData.getLiveVideos().size()) {
            return R.layout.item_live_widget_live_video;
        } else if (position < liveData.getLiveVideos().size() + liveData.getLiveAudios().size()) {
            return R.layout.item_live_widget_live_audio;
        } else if (position < liveData.getLiveVideos().size() + liveData.getLiveAudios().size() + liveData.getLiveBlogs().size()) {
            return 0;
        } else if (position == liveData.getLiveVideos().size() + liveData.getLiveAudios().size() + liveData.getLiveBlogs().size()) {
            return R.layout.item_live_widget_divider;
        } else {
            Media scheduledMedia = liveData.getTodaySchedule().get(position - liveData.getLiveVideos().size() - liveData.getLiveAudios().size() - liveData.getLiveBlogs().size() - 1);
            // A null schedule entry falls through to the video layout.
            if (scheduledMedia != null && !scheduledMedia.isVideo()) {
                return R.layout.item_live_widget_scheduled_audio;
            } else {
                return R.layout.item_live_widget_scheduled_video;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The casts below rely on getItemViewType() having chosen the matching layout for the same position.
        if (position < liveData.getLiveVideos().size()) {
            // position == 0 marks the first row of the whole list, and the third argument comes
            // from the item's live stream.
            LiveVideo liveVideo = liveData.getLiveVideos().get(position);
            ((LiveVideoHolder) viewHolder).bindTo(liveVideo, (position == 0), liveVideo.getLiveStream().is24());
        } else if (position < liveData.getLiveVideos().size() + liveData.getLiveAudios().size()) {
            // Audio rows start after the videos, so position == 0 holds here only when there are
            // no live videos.
            LiveAudio liveAudio = liveData.getLiveAudios().get(position - liveData.getLiveVideos().size());
            ((LiveAudioHolder) viewHolder).bindTo(liveAudio, (position == 0), liveAudio.getLiveStream().is24());
        } else if (position < liveData.getLiveVideos().size() + liveData.getLiveAudios().size() + liveData.getLiveBlogs().size()) {
            // Live blog rows are not bound
        } else if (position == liveData.getLiveVideos().size() + liveData.getLiveAudios().size() + liveData.getLiveBlogs().size()) {
            // The divider row has nothing to bind.
            return;
        } else {
            Media media = liveData.getTodaySchedule().get(position - liveData.getLiveVideos().size() - liveData.getLiveAudios().size() - liveData.getLiveBlogs().size() - 1);
            // The category is looked up through the application-wide sync manager on each bind.
            Category category = RfeApplication.getInstance().getSyncManager().getCategory(media);
            // True only for the row right after the divider; with 2 videos, 1 audio and no blogs
            // that is position 4.
            boolean firstInSection = (position == 1 + liveData.getLiveVideos().size() + liveData.getLiveAudios().size() + liveData.getLiveBlogs().size());

            // The holder class cast here has to match the layout chosen in getItemViewType() from
            // the same isVideo() result.
            if (media.isVideo()) {
                ((ScheduledVideoHolder) viewHolder).bindTo(media, category, firstInSection);
            } else {
                ((ScheduledAudioHolder) viewHolder).bindTo(media, category, firstInSection);
            }
        }
    }

    /**
     * Callbacks that the holders raise; ScheduledMediaHolder uses onScheduledChanged after a
     * reminder toggle and showAbout from its menu.
     */
    public interface DalroVelListener {
        void playMedia(Media media);

        void showArticle(Article article);

        void onScheduledChanged(boolean setReminder);

        void showAbout(Category category, boolean isTopicAudio);
    }
}
