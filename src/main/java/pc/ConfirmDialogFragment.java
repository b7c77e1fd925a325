/*
 * Shows a confirmation dialog with a caller-supplied title, message and up to three buttons, and
 * reports which button was pressed through the activity's support fragment manager. newInstance
 * puts the texts into the arguments, onCreate copies them into fields, and onCreateDialog then
 * builds the AlertDialog from those fields. Each button click goes to a send method that posts an
 * integer under "ok_dialog_result_key" for request "REQUEST_CUSTOM_OK_DIALOG": 0 for positive, 1
 * for negative and 2 for neutral. A listener must be registered on the activity's fragment manager
 * to receive it.
 */
package pc;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class ConfirmDialogFragment extends DialogFragment {

    String title;

    String message;

    String positiveButtonText;

    String negativeButtonText;

    String neutralButtonText;

    private void onPositiveClick(DialogInterface dialogInterface, int i) {
        sendPositiveResult();
    }

    private void onNegativeClick(DialogInterface dialogInterface, int i) {
        sendNegativeResult();
    }

    private void onNeutralClick(DialogInterface dialogInterface, int i) {
        sendNeutralResult();
    }

    /**
     * The texts go into the arguments Bundle so they survive the framework recreating the
     * fragment, for example after rotation; a null negativeTxt or neutralTxt leaves that button
     * out.
     */
    public static ConfirmDialogFragment newInstance(String title, String msg, String positiveTxt, String negativeTxt,
                                                    String neutralTxt) {
        Bundle args = new Bundle();
        args.putString("ARG_DIALOG_TITLE", title);
        args.putString("ARG_DIALOG_MESSAGE", msg);
        args.putString("ARG_DIALOG_POSITIVE_BUTTON_TEXT", positiveTxt);
        args.putString("ARG_DIALOG_NEGATIVE_BUTTON_TEXT", negativeTxt);
        args.putString("ARG_DIALOG_NEUTRAL_BUTTON_TEXT", neutralTxt);

        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When the fragment is no longer attached, getActivity() is null and no result is posted, so
     * the listener hears nothing.
     */
    public void sendNegativeResult() {
        if (getActivity() == null) {
            return;
        }
        Bundle result = new Bundle();
        result.putInt("ok_dialog_result_key", 1);
        getActivity().getSupportFragmentManager().setFragmentResult("REQUEST_CUSTOM_OK_DIALOG", result);
    }

    public void sendNeutralResult() {
        if (getActivity() == null) {
            return;
        }
        Bundle result = new Bundle();
        result.putInt("ok_dialog_result_key", 2);
        getActivity().getSupportFragmentManager().setFragmentResult("REQUEST_CUSTOM_OK_DIALOG", result);
    }

    public void sendPositiveResult() {
        if (getActivity() == null) {
            return;
        }
        Bundle result = new Bundle();
        result.putInt("ok_dialog_result_key", 0);
        getActivity().getSupportFragmentManager().setFragmentResult("REQUEST_CUSTOM_OK_DIALOG", result);
    }

    /**
     * Needs arguments set by newInstance, because getArguments() is not checked for null; this
     * runs again after recreation, which refills the fields.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("ARG_DIALOG_TITLE");
        message = getArguments().getString("ARG_DIALOG_MESSAGE");
        positiveButtonText = getArguments().getString("ARG_DIALOG_POSITIVE_BUTTON_TEXT");
        negativeButtonText = getArguments().getString("ARG_DIALOG_NEGATIVE_BUTTON_TEXT");
        neutralButtonText = getArguments().getString("ARG_DIALOG_NEUTRAL_BUTTON_TEXT");
    }

    /**
     * The positive button is always added, while the other two appear only when their text is
     * non-null, giving a dialog with one, two or three buttons.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(positiveButtonText, ((dialog, which) -> onPositiveClick(dialog, which)));
        if (negativeButtonText != null) {
            builder.setNegativeButton(negativeButtonText, ((dialog, which) -> onNegativeClick(dialog, which)));
        }
        if (neutralButtonText != null) {
            builder.setNeutralButton(neutralButtonText, ((dialog, which) -> onNeutralClick(dialog, which)));
        }
        return builder.create();
    }
}
