/*
 * Checks that SingleLiveEvent delivers a set value only to an observer already attached, and that
 * call sends null as a new event.
 */
package org.pritetix.viewmodel.base.google;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleLiveEventTest {

    @Test
    public void eachEventIsDeliveredOnceAndNotReplayedToLaterObservers() {
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> first = new ArrayList<>();
        List<String> later = new ArrayList<>();

        event.observe(owner, first::add);
        event.setValue("open settings");
        // Added after setValue. It must get neither the earlier value nor the later call, so only
        // the first observer takes each event.
        event.observe(owner, later::add);
        event.call();

        List<String> expected = new ArrayList<>();
        expected.add("open settings");
        expected.add(null);
        assertEquals(expected, first);
        assertEquals(new ArrayList<String>(), later);
    }
}
