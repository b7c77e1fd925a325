package dalrovel;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.DalroVelBinding;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import org.pritetix.model.entity.LiveDataWrapper;

public class DalroVelHolder extends RecyclerView.ViewHolder {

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
        // A new SnapHelperAttacher is created and attached every time bindTo runs, not once per
        // holder.
        new GravitySnapHelper(8388611).attachToRecyclerView(binding.recyclerView);
        // The adapter is created once per holder; later binds only swap its data, so the same
        // adapter instance is kept.
        if(this.adapter.get() == null) {
            this.adapter.set(new DalroVelAdapter(liveData, listener));

        } else {
            ((DalroVelAdapter)this.adapter.get()).setLiveData(liveData);
        }
    }
}
