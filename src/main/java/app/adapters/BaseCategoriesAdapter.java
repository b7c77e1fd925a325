/*
 * Builds the category feed as header/content row pairs in a fixed order: live first, then My
 * shows, All shows, subclass sections and bookmarks. After that it edits the list in place with
 * matching notify calls instead of rebuilding it. Sections are found by view type plus localized
 * title. The code assumes the live section, when present, is the first two rows and the bookmarks
 * are the last rows. Each section maps to fixed stable ids, so rows keep their identity through
 * these edits.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.ItemViewHolderFactory;

import dalrovel.DalroVelAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.holder.AudioEpisodeListHolder;
import app.ui.holder.ItemActionListener;
import app.ui.holder.VideoEpisodeListHolder;

import org.pritetix.en.R;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

public abstract class BaseCategoriesAdapter extends SectionedFeedAdapter {
    /**
     * Given to the continue-watching and show pager holders.
     */
    protected ItemActionListener continueWatchingListener;
    protected SectionHeaderItemViewModel.CategorySelectedListener categoryListener2;
    /**
     * Null until the first buildItems, which alone adds the live rows; later data goes through
     * updateLiveData.
     */
    protected LiveDataWrapper liveData;
    /**
     * The full bookmark list, of which at most five appear as rows; addBookmark and removeBookmark
     * keep it in step with those rows.
     */
    private List bookmarks;

    public BaseCategoriesAdapter(CategoriesDataWrapper categoriesDataWrapper, DalroVelAdapter.DalroVelListener listener, ItemActionListener listener2, SectionHeaderItemViewModel.CategorySelectedListener categoryListener) {
        super(categoriesDataWrapper, null, listener, null);
        this.continueWatchingListener = listener2;
        this.categoryListener2 = categoryListener;
    }

    /**
     * Redraws the row below each row whose title is All shows, such as the row under the All shows
     * header.
     */
    private void refreshAllShows() {
        for (int i = 0; i < items.size(); i++) {
            FeedItem item = items.get(i);
            if (Objects.equals(AppContextHolder.getString(R.string.media_category_all_shows), item.getTitle())) {
                notifyItemChanged(i + 1);
            }
        }
    }

    private void refreshContinueWatching() {
        for (int i = 0; i < items.size(); i++) {
            FeedItem item = items.get(i);
            if (item.getViewType() == R.layout.item_continue_watching_pager) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * View types are layout ids from FeedItem.getViewType; unlisted ones go to
     * SectionedFeedAdapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case R.layout.item_continue_watching_pager:
                return ItemViewHolderFactory.createContinueWatchingPager(inflater, parent, continueWatchingListener, showsAsGrid());
            case R.layout.item_live_feed_pager:
                return ItemViewHolderFactory.createLiveFeedPager(inflater, parent, this.dalroVelListener);
            case R.layout.item_section_header_dark:
                return SectionHeaderItemViewModel.createDark(inflater, parent, categoryListener2);
            case R.layout.item_section_header_live:
                return SectionHeaderItemViewModel.createLive(inflater, parent);
            case R.layout.item_show_pager:
                return ItemViewHolderFactory.createShowPager(inflater, parent, continueWatchingListener, showsAsGrid());
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    List buildItems(CategoriesDataWrapper categoriesDataWrapper) {
        List<FeedItem> newItems = new ArrayList<>();
        // Later builds do not add live rows to newItems; updateLiveData edits the current items
        // instead.
        if (this.liveData == null) {
            this.liveData = categoriesDataWrapper.getLiveData();
            addLiveSection(newItems);
        } else {
            updateLiveData(categoriesDataWrapper.getLiveData());
        }
        // Each non-empty group adds a header and, directly below it, one pager built from that
        // group; addCategory and removeCategory rely on that adjacency for My shows.
        if (!categoriesDataWrapper.getMyPrograms().isEmpty()) {
            newItems.add(new FeedItem(R.layout.item_section_header_dark, AppContextHolder.getString(R.string.media_category_my_shows)));
            newItems.add(new FeedItem(categoriesDataWrapper.getMyPrograms(), AppContextHolder.getString(R.string.media_category_my_shows)));
        }
        if (!categoriesDataWrapper.getAllPrograms().isEmpty()) {
            newItems.add(new FeedItem(R.layout.item_section_header_dark, AppContextHolder.getString(R.string.media_category_all_shows)));
            newItems.add(new FeedItem(categoriesDataWrapper.getAllPrograms(), AppContextHolder.getString(R.string.media_category_all_shows)));
        }
        addSections(newItems, categoriesDataWrapper);
        this.bookmarks = categoriesDataWrapper.getBookmarks();
        // Bookmarks are added last, which addBookmark and removeBookmark rely on when they change
        // the tail of the list.
        if (!categoriesDataWrapper.getBookmarks().isEmpty()) {
            addBookmarkSection(newItems, categoriesDataWrapper.getBookmarks());
        }
        return newItems;
    }

    /**
     * Example: the header is at 10 and five bookmark rows sit at 11–15 (size 16). The new row goes
     * in at 11, the list reaches 17 rows and the bookmark list six, so row 16, the old fifth
     * bookmark, is removed. Without a header, a header and one last-flagged row are appended at
     * the end.
     */
    public void addBookmark(Bookmark bookmark) {
        int size = this.items.size();
        int i = 0;
        while (i < size) {
            FeedItem item = this.items.get(i);
            if (item.getViewType() != R.layout.item_section_header_dark || !Objects.equals(AppContextHolder.getString(R.string.bookmarked), item.getTitle())) {
                i++;
                continue;
            }
            // Insert the new bookmark right below the bookmarks header, keeping at most 5 shown.
            i++;
            this.items.add(i, new FeedItem(getShowLayout(), bookmark, false, false));
            notifyItemInserted(i);
            this.bookmarks.add(0, bookmark);
            if (this.bookmarks.size() > 5) {
                // This is the last bookmark row only because the bookmarks section ends the list.
                this.items.remove(this.items.size() - 1);
                notifyItemRemoved(this.items.size());
            }
            return;
        }
        this.items.add(new FeedItem(R.layout.item_section_header_dark, AppContextHolder.getString(R.string.bookmarked)));
        this.items.add(new FeedItem(getShowLayout(), bookmark, false, true));
        notifyItemRangeInserted(size, 2);
    }

    /**
     * Adds the Bookmarked header and at most five rows, flagging index 4 or the final bookmark as
     * last. With 3 bookmarks the third is flagged; with 8 the loop returns after the fifth.
     */
    protected void addBookmarkSection(List items, List bookmarks) {
        items.add(new FeedItem(R.layout.item_section_header_dark, AppContextHolder.getString(R.string.bookmarked)));
        int i = 0;
        int size = bookmarks.size();
        while (i < size) {
            Bookmark bookmark = (Bookmark) bookmarks.get(i);
            boolean isLastItem = bookmarks.indexOf(bookmark) == 4 || bookmarks.indexOf(bookmark) == bookmarks.size() - 1;
            items.add(new FeedItem(getShowLayout(), bookmark, false, isLastItem));
            if (bookmarks.indexOf(bookmark) == 4) {
                return;
            }
            i++;
        }
    }

    abstract void addSections(List list, CategoriesDataWrapper categoriesDataWrapper);

    /**
     * Must append exactly the live header and a SectionLiveItem, since updateLiveData casts row 1
     * and notifies two rows.
     */
    abstract void addLiveSection(List list);

    /**
     * If the row at getHeaderOffset is the My shows header, the category goes to the front of the
     * pager below it. Otherwise a My shows header and a one-category pager are inserted there. An
     * empty list is left alone.
     */
    public void addCategory(Category category) {
        if (this.items.size() >= getHeaderOffset() && !this.items.isEmpty()) {
            FeedItem header = this.items.get(getHeaderOffset());
            if (header.getViewType() != R.layout.item_section_header_dark || !Objects.equals(AppContextHolder.getString(R.string.media_category_my_shows), header.getTitle())) {
                List<Category> myShows = new ArrayList();
                myShows.add(category);
                this.items.add(getHeaderOffset(), new FeedItem(R.layout.item_section_header_dark, AppContextHolder.getString(R.string.media_category_my_shows)));
                this.items.add(getHeaderOffset() + 1, new FeedItem(myShows, AppContextHolder.getString(R.string.media_category_my_shows)));
                notifyItemRangeInserted(getHeaderOffset(), 2);
            } else {
                // The pager's list is changed in place, so the row is only redrawn.
                this.items.get(getHeaderOffset() + 1).getShowItems().add(0, category);
                notifyItemChanged(getHeaderOffset() + 1);
            }
        }
    }

    /**
     * Layout of one bookmark row; removeBookmark also uses it to recognise bookmark rows.
     */
    abstract int getShowLayout();

    /**
     * Index where My shows begins; subclasses can override it to keep rows above.
     */
    protected int getHeaderOffset() {
        return 0;
    }

    public boolean hasAllShowsHeader() {
        for (FeedItem item : this.items) {
            if (item.getViewType() == R.layout.item_section_header_dark && Objects.equals(item.getTitle(), AppContextHolder.getString(R.string.media_category_all_shows))) {
                return true;
            }
        }
        return false;
    }

    abstract boolean showsAsGrid();

    /**
     * Remembers the last Bookmarked header passed and removes the first row whose bookmark id
     * matches. A match that is the final row directly under the header was the only row, so the
     * header goes too. Otherwise, if five or more bookmarks remain, bookmark 4 is appended as the
     * last row. Example: with 7 bookmarks and the second removed, 6 remain and the old sixth fills
     * the fifth slot.
     */
    public void removeBookmark(Bookmark bookmark) {
        int headerPosition = 0;
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            FeedItem item = this.items.get(i);
            if (item.getViewType() == R.layout.item_section_header_dark && Objects.equals(AppContextHolder.getString(R.string.bookmarked), item.getTitle())) {
                headerPosition = i;
            }
            if (item.getViewType() == getShowLayout() && Objects.equals(item.getBookmark().getId(), bookmark.getId())) {
                if (i == this.items.size() - 1 && headerPosition == i - 1) {
                    // Last bookmark removed: drop the header as well.
                    this.items.remove(i);
                    this.bookmarks.remove(bookmark);
                    notifyItemRemoved(i);
                    // The header lies above the removed row, so its index is unchanged.
                    this.items.remove(headerPosition);
                    notifyItemRemoved(headerPosition);
                } else {
                    this.items.remove(i);
                    this.bookmarks.remove(bookmark);
                    notifyItemRemoved(i);
                    if (this.bookmarks.size() >= 5) {
                        this.items.add(new FeedItem(getShowLayout(), (Bookmark) this.bookmarks.get(4), false, true));
                        notifyItemInserted(this.items.size() - 1);
                    }
                }
                break;
            }
        }
        refreshContinueWatching();
    }

    /**
     * Acts only when My shows sits at getHeaderOffset and its pager holds the category. If it was
     * the only one, the pager and then the header are removed, which keeps the header index valid.
     * All shows is redrawn in every case.
     */
    public void removeCategory(Category category) {
        if (this.items.size() >= getHeaderOffset()) {
            if (!this.items.isEmpty()) {
                FeedItem header = this.items.get(getHeaderOffset());
                if (header.getViewType() == R.layout.item_section_header_dark && Objects.equals(AppContextHolder.getString(R.string.media_category_my_shows), header.getTitle())) {
                    List myShows = this.items.get(getHeaderOffset() + 1).getShowItems();
                    if (myShows.contains(category)) {
                        if (myShows.size() == 1) {
                            this.items.remove(getHeaderOffset() + 1);
                            this.items.remove(getHeaderOffset());
                            notifyItemRangeRemoved(getHeaderOffset(), 2);
                        } else {
                            myShows.remove((Object) category);
                            notifyItemChanged(getHeaderOffset() + 1);
                        }
                    }
                }
            }
        }
        refreshAllShows();
    }

    /**
     * A live header at row 0 means the live section exists. With live content, the SectionLiveItem
     * at row 1 takes the data and is redrawn; otherwise both rows go, row 1 first. Without that
     * header, live content inserts the section at the top; with neither, only the field changes.
     */
    public void updateLiveData(LiveDataWrapper liveDataWrapper) {
        this.liveData = liveDataWrapper;
        List<FeedItem> newItems;
        if (!this.items.isEmpty() && this.items.get(0).getViewType() == R.layout.item_section_header_live) {
            if (liveDataWrapper.hasLive()) {
                ((SectionLiveItem) this.items.get(1)).setLiveData(liveDataWrapper);
                notifyItemChanged(1);
                return;
            }
            this.items.remove(1);
            this.items.remove(0);
            notifyItemRangeRemoved(0, 2);

        } else if (liveDataWrapper.hasLive()) {
            newItems = new ArrayList();
            addLiveSection(newItems);
            this.items.addAll(0, newItems);
            notifyItemRangeInserted(0, 2);
        }
    }

    /**
     * Fixed ids per section let RecyclerView track rows through edits: live rows 10–15, My shows
     * header 16, All shows header 18, continue header 20, continue pager 21, Bookmarked header 22.
     */
    @Override
    public long getItemId(int position) {
        FeedItem item = this.items.get(position);
        if (item instanceof SectionLiveItem) {
            return ((SectionLiveItem) item).getStableId();
        }

        switch (item.getViewType()) {
            case R.layout.item_continue_watching_pager:
                return 21;
            case R.layout.item_section_header_dark:
                String title = item.getTitle();
                if (AppContextHolder.getString(R.string.bookmarked).equals(title))
                    return 22;

                if (AppContextHolder.getString(R.string.continue_watching).equals(title) ||
                        AppContextHolder.getString(R.string.continue_listening).equals(title))
                    return 20;

                if (AppContextHolder.getString(R.string.media_category_my_shows).equals(title))
                    return 16;

                if (AppContextHolder.getString(R.string.media_category_all_shows).equals(title))
                    return 18;
                // other headers share the show pager ids
            case R.layout.item_show_pager:
                // Pagers are told apart only by section title: My shows gets 17, any other pager
                // 19.
                if (AppContextHolder.getString(R.string.media_category_my_shows).equals(item.getSectionTitle()))
                    return 17;
                else
                    return 19;
        }

        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast must match the holder onCreateViewHolder builds for that view type.
        FeedItem item = this.items.get(position);
        switch (item.getViewType()) {
            case R.layout.item_continue_watching_pager:
                ((AudioEpisodeListHolder) holder).bind(item);
                break;
            case R.layout.item_section_header_dark:
                ((SectionHeaderItemViewModel) holder).bindTo(item.getTitle(), true);
                break;
            case R.layout.item_section_header_live:
                ((SectionHeaderItemViewModel) holder).bindTo(item.getTitle());
                break;
            case R.layout.item_show_pager:
                ((VideoEpisodeListHolder) holder).bind(item);
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    // mode: 0 = live videos, 1 = live audios, 2 = live blogs
    class SectionLiveItem extends FeedItem {
        /**
         * Values outside 0–2 fall back to the empty layout and id 0.
         */
        int mode;

        public SectionLiveItem(LiveDataWrapper liveData, int mode) {
            super(liveData);
            this.mode = mode;
        }

        /**
         * Exactly one entry gives the mode's single layout; any other count, zero included, gives
         * the pager. For example, three live videos in mode 0 give item_live_feed_pager.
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
         * Single and pager forms have different ids, 10–12 and 13–15, so the id changes when the
         * row switches form.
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

        /**
         * getViewType and getStableId read this data, so both can change after the call.
         */
        public void setLiveData(LiveDataWrapper liveData) {
            this.liveData = liveData;
        }
    }
}
