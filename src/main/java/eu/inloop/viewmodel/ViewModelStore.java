package eu.inloop.viewmodel;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

public class ViewModelStore {
	private final HashMap<String, AbstractViewModel> viewModels = new HashMap<>();

	private ViewModelStore() {
	}

	/**
	 * If the owner retained no instance, the new store is not attached to owner. Each such call then yields a
	 * separate empty store. A retained instance must be a ViewModelStore or the cast fails.
	 */
	public static ViewModelStore of(final FragmentActivity owner) {
		if (owner.getLastCustomNonConfigurationInstance() == null) {
			return new ViewModelStore();
		}
		return (ViewModelStore) owner.getLastCustomNonConfigurationInstance();
	}

	/**
	 * A synchronized lookup, so concurrent calls with one identifier share a single instance. The
	 * class needs a no-arg constructor. On failure the exception is wrapped in a RuntimeException
	 * and nothing is stored.
	 */
	public synchronized GetOrCreateResult getOrCreate(final String uniqueIdentifier, final Class<? extends AbstractViewModel> viewModelClass) {
		AbstractViewModel viewModel = viewModels.get(uniqueIdentifier);
		if (viewModel != null) {
			return new GetOrCreateResult(viewModel, false);
		}

		try {
			viewModel = viewModelClass.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		viewModel.setUniqueIdentifier(uniqueIdentifier);
		viewModels.put(uniqueIdentifier, viewModel);
		return new GetOrCreateResult(viewModel, true);
	}

	public synchronized void remove(final String uniqueIdentifier) {
		viewModels.remove(uniqueIdentifier);
	}

	public synchronized void clear() {
		viewModels.clear();
	}

	static final class GetOrCreateResult {
		final AbstractViewModel viewModel;
		final boolean isNew;

		private GetOrCreateResult(final AbstractViewModel viewModel, final boolean isNew) {
			this.viewModel = viewModel;
			this.isNew = isNew;
		}
	}
}
