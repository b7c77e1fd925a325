/*
 * Shows the live feed as up to three sections, in the order videos, audios, blogs, each a live
 * header plus one LivePagerItem. A section is added only when its list is non-empty. buildItems
 * reads the live data field and takes it from the wrapper only while that field is still null;
 * setLiveData sets the field and rebuilds every row, so it can pass null as the wrapper. Each
 * LivePagerItem picks a single-item layout or a pager from its list's size, and onBindViewHolder
 * gives the holder the first entry or the whole list to match.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.ItemViewHolderFactory;

import dalrovel.BlogHolder;
import dalrovel.LiveAudioHolder;
import dalrovel.LiveFeedItem;
import dalrovel.LiveVideoHolder;

import dalrovel.DalroVelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.en.R;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

public class LiveFeedAdapter2 extends SectionedFeedAdapter {
    /**
     * Null until the first buildItems or setLiveData; after that it is the only source buildItems
     * reads.
     */
    private LiveDataWrapper liveData;

    public LiveFeedAdapter2(LiveDataWrapper liveData, DalroVelAdapter.DalroVelListener widgetListener) {
        // The live data is wrapped as a CategoriesDataWrapper for SectionedFeedAdapter; the field
        // itself is not set here.
        super(new CategoriesDataWrapper(liveData), null, widgetListener, null);
    }

    /**
     * Each section helper appends a header and then its pager row.
     */
    private void addAudioSection(List<FeedItem> items, LiveDataWrapper liveData) {
        items.add(new FeedItem(R.layout.item_section_header_live, AppContextHolder.getString(R.string.live_feed_listen_live)));
        items.add(new LivePagerItem(liveData, 1));
    }

    private void addBlogSection(List<FeedItem> items, LiveDataWrapper liveData) {
        items.add(new FeedItem(R.layout.item_section_header_live, AppContextHolder.getString(R.string.live_feed_live_blog)));
        items.add(new LivePagerItem(liveData, 2));
    }

    private void addVideoSection(List<FeedItem> items, LiveDataWrapper liveData) {
        items.add(new FeedItem(R.layout.item_section_header_live, AppContextHolder.getString(R.string.live_feed_watch_live)));
        items.add(new LivePagerItem(liveData, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case R.layout.item_live_feed_audio_single:
                return ItemViewHolderFactory.createLiveAudioSingle(inflater, parent, dalroVelListener);
            case R.layout.item_live_feed_blog_single:
                return ItemViewHolderFactory.createLiveBlogSingle(inflater, parent, dalroVelListener);
            case R.layout.item_live_feed_pager:
                return ItemViewHolderFactory.createLiveFeedPager(inflater, parent, dalroVelListener);
            case R.layout.item_live_feed_video_single:
                return ItemViewHolderFactory.createLiveVideoSingle(inflater, parent, dalroVelListener);
            case R.layout.item_section_header_live:
                return SectionHeaderItemViewModel.createLive(inflater, parent);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    List buildItems(CategoriesDataWrapper categoriesDataWrapper) {
        List<FeedItem> newItems = new ArrayList<>();
        // The wrapper is read only here, so later calls may pass null once the field is set.
        if (this.liveData == null) {
            liveData = categoriesDataWrapper.getLiveData();
        }
        // The order of these checks fixes the on-screen order: videos, audios, blogs.
        if (!liveData.getLiveVideos().isEmpty()) {
            addVideoSection(newItems, liveData);
        }
        if (!liveData.getLiveAudios().isEmpty()) {
            addAudioSection(newItems, liveData);
        }
        if (!liveData.getLiveBlogs().isEmpty()) {
            addBlogSection(newItems, liveData);
        }
        return newItems;
    }

    /**
     * Replaces the data, rebuilds the rows from it, then asks for a full rebind.
     */
    public void setLiveData(LiveDataWrapper liveData) {
        this.liveData = liveData;
        // null is passed as the wrapper; buildItems reads it only when the field is null, so
        // liveData must not be null.
        List newItems = buildItems(null);
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        FeedItem item = items.get(position);
        // Pager rows carry mode-based ids; headers get the superclass id.
        if (item instanceof LivePagerItem) {
            return ((LivePagerItem) item).getStableId();
        }

        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedItem item = items.get(position);
        switch (item.getViewType()) {
            case R.layout.item_live_feed_audio_single:
                // Single layouts are chosen only when the list has exactly one entry, so index 0
                // is that entry.
                LiveAudio liveAudio = item.getLiveData().getLiveAudios().get(0);
                ((LiveAudioHolder) holder).bindTo(liveAudio, false, liveAudio.getLiveStream().is24());
                break;
            case R.layout.item_live_feed_blog_single:
                Article article = item.getLiveData().getLiveBlogs().get(0);
                ((BlogHolder) holder).bind(article);
                break;
            case R.layout.item_live_feed_pager:
                // The pager holder receives the full list chosen by the row's mode.
                LiveFeedItem liveFeedItem = (LiveFeedItem) holder;
                switch (((LivePagerItem) item).mode) {
                    case 0:
                        liveFeedItem.setVideos(item.getLiveData().getLiveVideos());
                        break;
                    case 1:
                        liveFeedItem.setAudios(item.getLiveData().getLiveAudios());
                        break;
                    case 2:
                        liveFeedItem.setBlogs(item.getLiveData().getLiveBlogs());
                        break;
                }
                break;
            case R.layout.item_live_feed_video_single:
                // The same single-entry rule applies to videos.
                LiveVideo liveVideo = item.getLiveData().getLiveVideos().get(0);
                ((LiveVideoHolder) holder).bindMedia(liveVideo, liveVideo.getLiveStream().is24());
                break;
            case R.layout.item_section_header_live:
                ((SectionHeaderItemViewModel) holder).bindTo(item.getTitle());
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    // mode: 0 = live videos, 1 = live audios, 2 = live blogs
    class LivePagerItem extends FeedItem {
        int mode;

        public LivePagerItem(LiveDataWrapper liveData, int mode) {
            super(liveData);
            this.mode = mode;
        }

        /**
         * One entry gives the single layout for that mode; any other count, zero included, gives
         * the shared pager layout, and an unknown mode gives the empty layout. For example, two
         * live audios in mode 1 give item_live_feed_pager.
         */
        @Override
        public int getViewType() {
            switch (mode) {
                case 0:
                    if (getLiveData().getLiveVideos().size() == 1) {
                        return R.layout.item_live_feed_video_single;
                    }
                    return R.layout.item_live_feed_pager;
                case 1:
                    if (getLiveData().getLiveAudios().size() == 1) {
                        return R.layout.item_live_feed_audio_single;
                    }
                    return R.layout.item_live_feed_pager;
                case 2:
                    if (getLiveData().getLiveBlogs().size() == 1) {
                        return R.layout.item_live_feed_blog_single;
                    }
                    return R.layout.item_live_feed_pager;
            }
            return R.layout.item_empty;
        }

        /**
         * Ids 10–12 for single rows and 13–15 for pagers match those in BaseCategoriesAdapter, so
         * the id changes when a row switches form; unknown modes get 0.
         */
        public long getStableId() {
            switch (mode) {
                case 0:
                    if (getLiveData().getLiveVideos().size() == 1) {
                        return 10;
                    }
                    return 13;
                case 1:
                    if (getLiveData().getLiveAudios().size() == 1) {
                        return 11;
                    }
                    return 14;
                case 2:
                    if (getLiveData().getLiveBlogs().size() == 1) {
                        return 12;
                    }
                    return 15;
            }
            return 0;
        }
    }
}
