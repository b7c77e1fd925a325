/*
 * Hosts a nested list of live content: bindTo attaches a start-gravity snap helper to the inner
 * recycler view and keeps one DalroVelAdapter in an observable field. The first bind creates the
 * adapter, and later binds reuse it by swapping in new data.
 */
package dalrovel;

import android.view.Gravity;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.DalroVelBinding;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import org.pritetix.model.entity.LiveDataWrapper;

public class DalroVelHolder extends RecyclerView.ViewHolder {

    /**
     * Empty until the first bindTo(), then holds the same adapter for the life of this holder.
     */
    public final ObservableField adapter = new ObservableField();
    public final DalroVelBinding binding;
    private DalroVelAdapter.DalroVelListener listener;

    public DalroVelHolder(DalroVelBinding binding, final DalroVelAdapter.DalroVelListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
        binding.setViewModel(this);
    }

    public void bindTo(LiveDataWrapper liveData) {
        // A SnapHelperAttacher is created and attached only when the recycler view has none yet,
        // so once per holder.
        if (binding.recyclerView.getOnFlingListener() == null) {
            new GravitySnapHelper(Gravity.START).attachToRecyclerView(binding.recyclerView);
        }
        // Reusing the adapter keeps its listener; setLiveData() then rebinds every row.
        if(this.adapter.get() == null) {
            this.adapter.set(new DalroVelAdapter(liveData, listener));

        } else {
            ((DalroVelAdapter)this.adapter.get()).setLiveData(liveData);
        }
    }
}
