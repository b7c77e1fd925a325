/*
 * Shows a dialog whose only content is a text passed in through newInstance; the text travels in
 * the fragment's arguments bundle.
 */
package app.tv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.pritetix.en.R;

/**
 * Dialog that shows a long text, such as a description or an error message, over the screen.
 */
public class DetailTextFragment extends DialogFragment {
  private static final String ARG_TEXT = "text";

  /**
   * Use this factory instead of the constructor, since the arguments bundle survives the fragment
   * being re-created.
   */
  public static DetailTextFragment newInstance(String text) {
    DetailTextFragment fragment = new DetailTextFragment();
    Bundle args = new Bundle();
    args.putString(ARG_TEXT, text);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // requireArguments in the next step throws if the fragment was created without newInstance; a
    // missing text shows as an empty view.
    View root = inflater.inflate(R.layout.tv_fragment_detail_text, container, false);
    ((TextView) root.findViewById(R.id.detail_text)).setText(requireArguments().getString(ARG_TEXT));
    return root;
  }
}
