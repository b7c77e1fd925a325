/*
 * Displays a list of schedule entries, choosing an audio or a regular layout for each entry from
 * its isAudio flag and rendering the final list position with an empty layout. The adapter works
 * on the caller's list directly, so clear and setItems change lists the caller may still hold.
 * Stable ids come from each entry's media id, with 0 used for the final position.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding2.EmptyItemBinding;
import app.databinding2.MediaScheduleAudioBinding;
import app.databinding2.MediaScheduleItemBinding2;

import org.pritetix.en.R;
import org.pritetix.viewmodel.item.MediaItem;

public class ScheduleAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's own list and is not copied.
     */
    private List<MediaItem> items;

    public ScheduleAdapter(List<MediaItem> items) {
        this.items = items;
        // Stable ids depend on getItemId giving each position a distinct value, which comes from
        // the entries' media ids.
        setHasStableIds(true);
    }

    private static class ScheduleViewHolder extends RecyclerView.ViewHolder {
        private final MediaScheduleItemBinding2 binding;

        private ScheduleViewHolder(MediaScheduleItemBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        static ScheduleViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            return new ScheduleViewHolder(MediaScheduleItemBinding2.inflate(inflater, parent, false));
        }

        void bind(MediaItem mediaItem) {
            binding.setItem(mediaItem);
        }
    }

    private static class ScheduleAudioViewHolder extends RecyclerView.ViewHolder {
        private final MediaScheduleAudioBinding binding;

        private ScheduleAudioViewHolder(MediaScheduleAudioBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        static ScheduleAudioViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            return new ScheduleAudioViewHolder(MediaScheduleAudioBinding.inflate(inflater, parent, false));
        }

        void bind(MediaItem mediaItem) {
            binding.setItem(mediaItem);
        }
    }

    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final EmptyItemBinding binding;

        private EmptyViewHolder(EmptyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        static EmptyViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            return new EmptyViewHolder(EmptyItemBinding.inflate(inflater, parent, false));
        }
    }

    /**
     * The held list is emptied in place, so the caller's list becomes empty as well. The count
     * drops to 0, with no placeholder row left.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<MediaItem> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void setItems(List<MediaItem> items) {
        // The previous list is emptied before it is replaced, so a caller still holding it sees it
        // empty. If the list passed in is the one already held, it is kept as it is.
        if (this.items != items) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // For example, with four entries, positions 0 to 2 return their media ids and position 3
        // returns 0 without reading that entry's media.
        return position == items.size() - 1 ? 0 : items.get(position).media.get().getId();   //Last item is an empty placeholder
    }

    @Override
    public int getItemViewType(int position) {
        if (position == items.size() - 1) { //Last item is an empty placeholder
            return R.layout.item_empty;
        }
        // The entry's isAudio value decides between the audio and the regular schedule layout.
        return items.get(position).isAudio.get() ? R.layout.item_media_schedule_audio : R.layout.item_media_schedule;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case R.layout.item_media_schedule_audio:
                return ScheduleAudioViewHolder.create(inflater, parent);
            case R.layout.item_media_schedule:
                return ScheduleViewHolder.create(inflater, parent);
            case R.layout.item_empty:
                return EmptyViewHolder.create(inflater, parent);
            default:
                // getItemViewType yields only the three types above, so this branch is reached
                // only for a view type it never returns.
                throw new IllegalArgumentException("Unknown item type:" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The final position is skipped because its EmptyViewHolder has nothing to bind. The casts
        // below match the holder type because getItemViewType made the same isAudio test.
        if (position < items.size() - 1) { //Last item is an empty placeholder
            if (items.get(position).isAudio.get()) {
                ((ScheduleAudioViewHolder) holder).bind(items.get(position));
            } else {
                ((ScheduleViewHolder) holder).bind(items.get(position));
            }
        }
    }
}
