/*
 * Shows a prompt asking the user to update the app. It has an update button that opens the app's
 * store page and a later button that records when the prompt was put off. newInstance stores an
 * optional title and message. onCreateDialog inflates the layout, wires both buttons, and replaces
 * the layout's texts only with non-empty arguments. Cancelling, back presses and touches outside
 * are all blocked, so the user leaves through one of the two buttons, each of which dismisses the
 * dialog.
 */
package pc;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Date;

import org.pritetix.en.R;
import org.pritetix.utils.AppPreferences;

/**
 * Handles needToUpdate dialog
 */
public class NeedToUpdateDialogFragment extends DialogFragment {

    /**
     * It first tries a market: link that a store app can handle; if no activity accepts it, it
     * retries with a web link for the same package id. If that also fails, the exception
     * propagates and dismiss is not reached.
     */
    private void onUpdateClick(View v) {
        String appPackageName = requireContext().getPackageName();
        try {
            requireContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                    appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            requireContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                    ".com/store/apps/details?id=" + appPackageName)));
        }
        dismiss();
    }

    private void onLaterClick(View v) {
        // Stores the current time in epoch milliseconds before closing.
        AppPreferences.setLastUpdateDialogTime(new Date().getTime());
        dismiss();
    }

    /**
     * Returning true consumes the event, so only the back key is swallowed and all other keys pass
     * through.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public static NeedToUpdateDialogFragment newInstance(String title, String message) {
        NeedToUpdateDialogFragment fragment = new NeedToUpdateDialogFragment();
        Bundle args = new Bundle();
        // onCreateDialog reads these entries back with getString.
        args.putSerializable("ARG_TITLE", title);
        args.putSerializable("ARG_MESSAGE", message);
        fragment.setArguments(args);
        return fragment;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.fragment_need_to_update_dialog, null);

        view.findViewById(R.id.btn_update).setOnClickListener((v -> onUpdateClick(v)));

        view.findViewById(R.id.btn_later).setOnClickListener((v -> onLaterClick(v)));

        if (getArguments() != null) {
            // A null or empty title or message leaves the text defined in the layout.
            if (!TextUtils.isEmpty(getArguments().getString("ARG_TITLE"))) {
                ((TextView) view.findViewById(R.id.txt_title)).setText(getArguments().getString("ARG_TITLE"));
            }
            if (!TextUtils.isEmpty(getArguments().getString("ARG_MESSAGE"))) {
                ((TextView) view.findViewById(R.id.txt_message)).setText(getArguments().getString("ARG_MESSAGE"));
            }
        }

        Dialog alertDialog = new AlertDialog.Builder(requireActivity())
                .setView(view)
                .setCancelable(false)
                .create();
        // The builder already makes the dialog non-cancelable; this also ignores touches outside
        // it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event)));
        return alertDialog;
    }
}
