/*
 * Starts the app under Robolectric from its launcher intent and prints the main screen's title,
 * the texts of each list row and the texts of the add button. It asserts nothing and only prints
 * what the screen shows.
 */
package fenbenor.memoryjar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and prints its main screen: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is looked up by name from the launch intent, so this follows
        // whichever activity the manifest marks as the launcher.
        Class<Activity> main = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the list is already
        // loaded when it is read.
        Activity screen = Robolectric.buildActivity(main, launch).setup().get();

        System.out.println("Title: " + screen.getTitle());
        ListView list = screen.findViewById(R.id.memoryList);
        for (int row = 0; row < list.getCount(); row++) {
            // Passing a null row makes the adapter inflate a new row for each position.
            System.out.println("Memory: " + texts(list.getAdapter().getView(row, null, list)));
        }
        System.out.println("Button: " + texts(screen.findViewById(R.id.addMemory)));
    }

    /**
     * Collects text depth-first: a TextView gives its text plus one space, a ViewGroup gives its
     * children's texts in order, and any other view gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        String texts = "";
        for (int child = 0; view instanceof ViewGroup && child < ((ViewGroup) view).getChildCount(); child++) {
            texts += texts(((ViewGroup) view).getChildAt(child));
        }
        return texts;
    }
}
