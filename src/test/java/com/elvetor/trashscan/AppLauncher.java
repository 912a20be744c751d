package com.elvetor.trashscan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: the Application class from the manifest (Robolectric creates it), then the
 * launcher activity, then whatever screen it routes to. Prints each screen and writes target/screenshots/start.png.
 * Not a test (Surefire runs only *Test classes): RunApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        TestSupport.startBackend();
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = TestSupport.launch(launch);
        System.out.println("screen: " + launcher.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Activity next = TestSupport.launch(shadowOf(launcher).getNextStartedActivity());
        System.out.println("screen: " + next.getClass().getSimpleName());
        System.out.println("screenshot: " + TestSupport.screenshot(next, "start").getAbsolutePath());
        backend.Backend.stop();
    }
}
