/*
 * Launches the app as a phone would and prints each step: it resolves the launcher activity from
 * the manifest, runs it, waits out its 2000 ms, then builds whatever activity it started from that
 * intent. Nothing is asserted; a missing activity or intent ends the run with an exception.
 */
package com.cynero.myzg.sdkDK;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a phone would: the manifest's launcher activity, then, after its 2000 ms,
 * the activity it launched. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Echoes every Log line, including the SDK and Lua bridge lines, to the console.
        ShadowLog.stream = System.out;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first launcher activity of this package and throws if the manifest has
        // none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity loading = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        View layout = ((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0);
        // The background must be a plain ColorDrawable; toHexString prints the ARGB int, so opaque
        // black -16777216 shows as ff000000.
        System.out.println("Started " + loading.getLocalClassName() + ", showing " + layout + " in colour #"
                + Integer.toHexString(((ColorDrawable) layout.getBackground()).getColor()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Null if nothing was started, which makes the next line throw.
        Intent next = shadowOf(loading).getNextStartedActivity();
        System.out.println(loading.getLocalClassName() + " finished: " + loading.isFinishing()
                + "; it started " + next.getComponent().getClassName());

        Activity card = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Created " + card.getLocalClassName() + ", device id " + Card.getOpenUDID());
    }
}
