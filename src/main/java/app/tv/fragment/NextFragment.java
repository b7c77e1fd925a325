/*
 * Screen for the next content, bound to NextViewModel. When the view model asks, it hands its
 * video view to the shared PlaybackManager, applies the aspect ratio it reports, and shows detail
 * text in a dialog. The view model is bound in onViewCreated and paused in onPause; handleKeyCode
 * forwards only Home to it and returns false for every key.
 */
package app.tv.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.ui.base2.BaseMvvmActivity;


import app.databinding2.NextContentBinding;

import org.pritetix.en.R;
import org.pritetix.leanback.viewmodel.NextViewModel;
import org.pritetix.misc.ToolbarConfig;

import playback.PlaybackManager;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class NextFragment extends BaseMvvmActivity<NextContentBinding, NextViewModel, NextViewModel.INextView> implements NextViewModel.INextView {

  public static NextFragment newInstance() {
    return new NextFragment();
  }

  @Override public void onPause() {
    super.onPause();
    getViewModel().onPause();
  }

  @Override public ViewModelBindingConfig getViewModelBindingConfig() {
    return new ViewModelBindingConfig(R.layout.tv_fragment_next, requireContext());
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    getViewModel().onBindView(this);
  }

  @Override public ToolbarConfig.Screens getToolbarScreen() {
    // Returns null, so this fragment reports no toolbar screen.
    return null;
  }

  @Override public void registerVideoView() {
    // PlaybackManager is a singleton, so this attaches the surface shared with other screens, such
    // as the one whose Back handling in AudioDetailFragment clears it.
    PlaybackManager.getInstance().attachSurface(getBinding().videoView);
  }

  @Override public void setupToolbar() {

  }

  @Override
  public void setAspectRatio(float videoWidthHeightRatio) {
    getBinding().videoView.setVideoWidthHeightRatio(videoWidthHeightRatio);
  }

  @Override public void showDetailText(String detailText) {
    // The dialog is not kept in a field, so nothing here can dismiss it later.
    DetailTextFragment.newInstance(detailText).show(requireActivity().getSupportFragmentManager(), DetailTextFragment.class.getSimpleName());
  }

  public boolean handleKeyCode(int keyCode) {
    if (KeyEvent.KEYCODE_HOME == keyCode) {
      getViewModel().homePressed();
    }
    return false;
  }
}
