/*
 * Shows the platform date picker opened at a given date, optionally limited by a maximum date, and
 * posts the chosen day as a Date under "selected_date_key" for request "REQUEST_DATE_PICKER_DATE"
 * on the activity's fragment manager. The factories store the dates in the arguments,
 * onCreateDialog reads them back, and the fragment itself receives the picked date as the dialog's
 * listener.
 */
package pc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    public static DatePickerFragment newInstance(Date startDateMilli) {
        Bundle args = new Bundle();
        args.putSerializable("start_date_key", startDateMilli);
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unlike newInstance, this factory replaces a null start date with the current time; a null
     * maxDate is still stored and then leads to no upper limit.
     */
    public static DatePickerFragment newInstanceWithMaxDate(Date startDate,
                                                            Date maxDate) {
        Bundle args = new Bundle();
        args.putSerializable("start_date_key",
                startDate == null ? new Date() : startDate);
        args.putSerializable("max_date_key", maxDate);
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month,
                          int dayOfMonth) {
        if (getActivity() == null) {
            return;
        }
        Bundle result = new Bundle();
        // The Calendar starts at the current time, so the result keeps the present hour, minute
        // and second and only the day changes. The zero-based month from the picker matches
        // Calendar.MONTH, so 0 means January.
        Calendar date = Calendar.getInstance();
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, month);
        date.set(Calendar
                .DATE, dayOfMonth);
        result.putSerializable("selected_date_key", date
                .getTime());
        getActivity().getSupportFragmentManager().setFragmentResult("REQUEST_DATE_PICKER_DATE", result);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        Date maxDate = null;
        // Without arguments or a start date, c stays at today. containsKey alone does not ensure a
        // limit, because newInstanceWithMaxDate may store null, which the check below skips.
        if (getArguments() != null) {
            if (getArguments()
                    .getSerializable("start_date_key") != null) {
                c.setTime((Date) getArguments()
                        .getSerializable("start_date_key"));
            }
            if (getArguments()
                    .containsKey("max_date_key")) {
                maxDate = (Date) getArguments()
                        .getSerializable("max_date_key");
            }
        }
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);

        if (maxDate != null) {
            // setMaxDate takes epoch milliseconds, hence getTime().
            dialog.getDatePicker().setMaxDate(maxDate.getTime());
        }
        return dialog;
    }
}
