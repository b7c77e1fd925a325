/*
 * Wraps any view in a RecyclerView.ViewHolder with no binding or listener.
 */
package dalrovel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PlainViewHolder extends RecyclerView.ViewHolder {

    public PlainViewHolder(final View itemView) {
        super(itemView);
    }
}
