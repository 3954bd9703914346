/*
 * Checks LoadingActivity's timing: it shows one content view, starts nothing and ignores back for
 * 1999 ms, then at 2000 ms starts Card and finishes.
 */
package com.cynero.myzg.sdkDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    @Test
    public void showsLoadingThenStartsCardAfter2000msAndIgnoresBack() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).create().get();
        // One child means a single layout was set as content.
        assertEquals(1, ((ViewGroup) loading.findViewById(android.R.id.content)).getChildCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        // Back pressed while the delay is pending must neither finish the activity nor start
        // anything.
        loading.onBackPressed();
        assertNull(shadowOf(loading).getNextStartedActivity());
        assertFalse(loading.isFinishing());

        // One more millisecond reaches the 2000 ms delay exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Card.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }
}
