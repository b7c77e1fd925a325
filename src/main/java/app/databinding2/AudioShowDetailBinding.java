/*
 * Holds typed references to the views of an audio show detail screen, so a concrete subclass can
 * reach them without repeated view lookups. Each view is passed into the constructor and stored in
 * a final field, so the set of views is fixed once the binding exists. The view model field is
 * protected and is not assigned anywhere in this class.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.AudioShowDetailViewModel;

public abstract class AudioShowDetailBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView episodesList;
    @NonNull
    public final ShowDetailHeaderAudioBinding contentLayout;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final SimpleStatefulLayout statefulLayout;
    protected AudioShowDetailViewModel viewModel;

    protected AudioShowDetailBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout, RecyclerView episodesList, ShowDetailHeaderAudioBinding contentLayout, ImageButton backButton, RelativeLayout footerLayout, ScrollView scrollView, SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.episodesList = episodesList;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.footerLayout = footerLayout;
        this.scrollView = scrollView;
        this.statefulLayout = statefulLayout;
    }
}
