package com.elvetor.trashscan;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command (see README): starts the app under Robolectric, its Android host here, with the backend
 * stand-in on this machine. AppLauncher does the work; this plain main runs it outside Surefire.
 */
public final class RunApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
