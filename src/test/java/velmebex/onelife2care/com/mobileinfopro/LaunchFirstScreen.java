/*
 * main runs the nested Screen test through JUnitCore so that RobolectricTestRunner builds
 * FirstScreen, then prints any failure traces and exits with 0 on success or 1 otherwise;
 * Screen.show prints the title and walks the window's view tree.
 */
package velmebex.onelife2care.com.mobileinfopro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app: FirstScreen under Robolectric, printing what its window shows. */
public class LaunchFirstScreen {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() {
            FirstScreen screen = Robolectric.buildActivity(FirstScreen.class).setup().get();
            System.out.println("Title: " + screen.getTitle());
            print(screen.getWindow().getDecorView());
        }

        /**
         * Depth-first, parents before children; a view that is not VISIBLE is skipped along with
         * its whole subtree.
         */
        static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                // Views without an id print as "-", since looking up a resource name for NO_ID
                // would throw.
                String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
                System.out.println(id + ": " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
