package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.ItemViewHolderFactory;

import app.model.state.MediaViewHolder;

import viewholders.AdapterItem;

import dalrovel.DalroVelAdapter;

import java.util.List;

import org.pritetix.en.R;
import org.pritetix.model.entity.base.Media;

public class MediaListAdapter extends BaseItemAdapter {
    public MediaListAdapter(List items, DalroVelAdapter.DalroVelListener listener) {
        super(items, listener);
    }

    @Override
    public void replaceItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The view type picks the holder, so it must be item_live_feed_audio or item_live_feed_video.
     */
    public static class MediaItem2 extends AdapterItem {
        private Media media;

        public MediaItem2(int viewType, Media mediaItem) {
            super(viewType);
            this.media = mediaItem;
        }

        @Override
        public void bind(RecyclerView.ViewHolder holder) {
            ((MediaViewHolder) holder).bindTo(media, false, false);
        }

        /**
         * Used as the stable id, so each media id should appear only once in the list.
         */
        @Override
        public int getId() {
            return media.getId();
        }

        /**
         * Only the audio and video layouts have a holder here, and any other type gets null. The
         * listener is the static one shared by all these adapters.
         */
        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            switch (viewType) {
                case R.layout.item_live_feed_audio:
                    return ItemViewHolderFactory.createLiveAudioItem(inflater, parent, BaseItemAdapter.listener);
                case R.layout.item_live_feed_video:
                    return ItemViewHolderFactory.createLiveVideoItem(inflater, parent, BaseItemAdapter.listener);
                default:
                    return null;
            }
        }
    }
}
