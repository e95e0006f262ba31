/*
 * Starts the main screen like the launcher, drains the main looper, and prints the title, the view
 * tree and the gallery count. The view tree comes from a recursive print. It has no assertions, so
 * it fails only if the start throws.
 */
package com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric, its host here, the way the launcher does, and prints what the
 * first screen holds. Run by the README's start command; not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        basil screen = Robolectric.buildActivity(basil.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        print(screen.findViewById(android.R.id.content), "  ");
        Gallery gallery = screen.findViewById(R.id.cabin);
        System.out.println("The gallery shows " + gallery.getCount() + " wallpapers.");
    }

    private static void print(View view, String indent) {
        // An entry name is looked up only for views that have an id, because NO_ID has no
        // resource. Each level indents two more spaces, for example "  TextView #name "text"".
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        // A Gallery's children are its adapter's item views, so they are not walked. Only the
        // count line reports them.
        if (view instanceof ViewGroup && !(view instanceof Gallery)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
