package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.live.LiveFeedItem;
import app.ui.live.LiveVideoHolder;

import app.ui.holder.ItemViewHolderFactory;

import dalrovel.DalroVelAdapter;

import app.ui.holder.ItemActionListener;
import app.ui.holder.VideoBookmarkHolder;

import java.util.List;

import org.pritetix.en.R;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

/**
 * Live feed: an optional live section plus only the continue watching section.
 */
public class LiveFeedAdapter extends BaseCategoriesAdapter {

    public LiveFeedAdapter(CategoriesDataWrapper categoriesData,
                           DalroVelAdapter.DalroVelListener widgetListener,
                           ItemActionListener continueWatchingListener,
                           SectionHeaderItemViewModel.CategorySelectedListener headerListener) {
        super(categoriesData, widgetListener, continueWatchingListener, headerListener);
    }

    @Override
    protected int getHeaderOffset() {
        // Offset 2 counts the two rows addLiveHeader adds, the live header and the live item. The
        // condition must match addLiveSection.
        if(liveData != null && !liveData.getLiveVideos().isEmpty()) {
            return 2;
        } else {
            return super.getHeaderOffset();
        }
    }

    /**
     * Adds exactly two rows. Changing that count means changing getHeaderOffset too.
     */
    private void addLiveHeader(List items, LiveDataWrapper liveData) {
        items.add(new SectionedFeedAdapter.FeedItem(R.layout.item_section_header_live, AppContextHolder.getString(R.string.live_feed_watch_live)));
        items.add(new SectionLiveItem(liveData, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only the dark bookmark and single live video types are built here; every other type goes
        // to the superclass.
        switch (viewType) {
            case R.layout.item_bookmark_video_dark:
                holder = ItemViewHolderFactory.createVideoBookmarkDark(inflater, parent, continueWatchingListener);
                break;
            case R.layout.item_live_feed_video_single:
                holder = ItemViewHolderFactory.createLiveVideoSingle(inflater, parent, dalroVelListener);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    // The live feed only adds the continue watching section
    @Override
    void addSections(List items, CategoriesDataWrapper categoriesData) {
        // getContinueWatching must be non-null. The header and the pager are added together or not
        // at all.
        if (!categoriesData.getContinueWatching().isEmpty()) {
            items.add(new SectionedFeedAdapter.FeedItem(R.layout.item_section_header_dark, AppContextHolder.getString(R.string.continue_watching)));
            items.add(new SectionedFeedAdapter.FeedItem(R.layout.item_continue_watching_pager,
                categoriesData.getContinueWatching(),
                AppContextHolder.getString(R.string.continue_watching)));
        }
    }

    @Override
    void addLiveSection(List items) {
        // Same condition as getHeaderOffset, so the offset and the rows stay in step.
        if(liveData != null && !liveData.getLiveVideos().isEmpty()) {
            addLiveHeader(items, liveData);
        }
    }

    @Override
    int getShowLayout() {
        return R.layout.item_bookmark_video_dark;
    }

    @Override
    boolean showsAsGrid() {
        return false;
    }

    @Override
    public long getItemId(int position) {
        SectionedFeedAdapter.FeedItem item = (SectionedFeedAdapter.FeedItem) items.get(position);
        // Bookmark rows use the video id; the row must carry a bookmark with a video.
        if(item.getViewType() == R.layout.item_bookmark_video_dark) {
            return item.getBookmark().getVideo().getId();
        }
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SectionedFeedAdapter.FeedItem item = (SectionedFeedAdapter.FeedItem) items.get(position);

        switch (item.getViewType()) {
            case R.layout.item_bookmark_video_dark:
                ((VideoBookmarkHolder) holder).bind(item);
                break;
            // The pager gets the whole live video list.
            case R.layout.item_live_feed_pager:
                ((LiveFeedItem)holder).bind(item.getLiveData().getLiveVideos());
                break;
            case R.layout.item_live_feed_video_single:
                // The single-video layout shows only the first live video, so the list must not be
                // empty.
                LiveVideo video = (LiveVideo) item.getLiveData().getLiveVideos().get(0);
                ((LiveVideoHolder)holder).bind(video, video.getLiveStream().is24());
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }
}
