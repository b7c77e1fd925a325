/*
 * Abstract base for the video show detail screen binding. A subclass passes in the views it maps,
 * which are kept in public final fields, and sets the VideoShowDetailViewModel field. Besides
 * plain views it holds the toolbar as a nested ShowDetailHeaderBinding2, so the header's views are
 * reached through that binding.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.VideoShowDetailViewModel;

public abstract class VideoShowDetailBinding extends ViewDataBinding {

    /**
     * A nested binding object rather than a view.
     */
    public final ShowDetailHeaderBinding2 toolbar;

    public final LinearLayout container;

    public final RecyclerView episodeList;

    public final ImageButton backButton;

    public final RelativeLayout bottomLayout;

    public final ScrollView scrollView;

    public final SimpleStatefulLayout statefulLayout;

    protected VideoShowDetailViewModel viewModel;

    protected VideoShowDetailBinding(Object bindingComponent, View root, int localFieldCount, ShowDetailHeaderBinding2 toolbar, LinearLayout container, RecyclerView episodeList, ImageButton backButton, RelativeLayout bottomLayout, ScrollView scrollView, SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.container = container;
        this.episodeList = episodeList;
        this.backButton = backButton;
        this.bottomLayout = bottomLayout;
        this.scrollView = scrollView;
        this.statefulLayout = statefulLayout;
    }
}
