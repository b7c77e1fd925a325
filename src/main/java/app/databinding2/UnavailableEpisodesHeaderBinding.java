/*
 * Declares the base binding for the episodes header row of the unavailable-episode list. Its only
 * state is a protected EpisodesHeaderViewHolder, which subclasses fill through setItem. The
 * inflate overloads inflate item_unavailable_episode_episodes_header through the data binding
 * library and cast the result to this type.
 */
package app.databinding2;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapters.EpisodeListAdapter.EpisodesHeaderViewHolder;

import org.pritetix.en.R;

public abstract class UnavailableEpisodesHeaderBinding extends androidx.databinding.ViewDataBinding {

	protected EpisodesHeaderViewHolder mHeader;
	
	protected UnavailableEpisodesHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
		) {
		super(_bindingComponent, _root, _localFieldCount);
	}
    public abstract void setItem(EpisodesHeaderViewHolder item);

	public static UnavailableEpisodesHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Only this overload calls DataBindingUtil.getDefaultComponent() before delegating with that component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static UnavailableEpisodesHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// The cast throws ClassCastException if the binding created for this layout does not
		// extend this class. The component argument is passed through to inflateInternal as given.
		return (UnavailableEpisodesHeaderBinding) inflateInternal(inflater, R.layout.item_unavailable_episode_episodes_header, root, attachToRoot, bindingComponent);
	}
}
