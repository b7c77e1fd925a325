/*
 * Declares the base binding for the topic list screen. It holds final references to its
 * RecyclerView, pull-to-refresh layout and stateful wrapper, plus a protected MyNewsTopicViewModel
 * slot. A concrete subclass supplies the views through the constructor and provides the bind
 * logic.
 */
package app.databinding2;

import android.view.View;

import org.pritetix.viewmodel.MyNewsTopicViewModel;

public abstract class MyNewsTopicBinding extends androidx.databinding.ViewDataBinding {

	protected MyNewsTopicViewModel mViewModel;
	public final androidx.recyclerview.widget.RecyclerView mRecyclerView;
	public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mSwipeRefresh;
	public final cz.kinst.jakub.view.SimpleStatefulLayout mStatefulLayout;
	
	protected MyNewsTopicBinding(Object _bindingComponent, View _root, int _localFieldCount
		, androidx.recyclerview.widget.RecyclerView recyclerView
		, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
		, cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.mRecyclerView = recyclerView;
		this.mSwipeRefresh = swipeRefresh;
		this.mStatefulLayout = statefulLayout;
	}
}
