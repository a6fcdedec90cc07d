package com.jalvenex.drs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): starts the app in Robolectric from the
 * manifest's launcher activity and prints what the start screen shows.
 * {@code mvn -q -Dtest=ShowStartScreen -Dsurefire.failIfNoSpecifiedTests=false test}
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStartScreen {

    @Test
    public void show() throws Exception {
        Activity start = StartScreenTest.startLauncher();
        System.out.println("app " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", launcher " + start.getClass().getName());
        print(start.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String shown = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view.getContentDescription() != null ? " [" + view.getContentDescription() + "]" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + shown
                + (view.isClickable() ? " (tap)" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
