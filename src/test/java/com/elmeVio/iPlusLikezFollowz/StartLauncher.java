/*
 * Starts the launcher under native graphics with two packages installed, reusing
 * LauncherTest.install and LauncherTest.launch. It then prints the hub's class name plus every
 * visible non-empty text and clickable image, and renders the decor view into a PNG under target.
 */
package com.elmeVio.iPlusLikezFollowz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.ServerTest;

/**
 * The start command (README): the stand-in server and the launcher under Robolectric, on a device
 * with TikTok and Instagram installed; prints what the first screen shows and saves its picture
 * as target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher extends ServerTest {

    @Test
    public void start() throws Exception {
        LauncherTest.install("com.zhiliaoapp.musically");
        LauncherTest.install("com.instagram.android");
        Chandamshave_Second_CC hub = LauncherTest.launch();
        View root = hub.getWindow().getDecorView();
        System.out.println("First screen: " + hub.getClass().getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode is what makes
        // draw produce real pixels. FileOutputStream throws if the target directory does not
        // exist.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/first-screen.png");
    }

    /**
     * Walks the tree depth first. An invisible view returns before its children, so a hidden
     * subtree prints nothing. A TextView prints only when its text is non-empty, and a clickable
     * ImageView prints as a button by its content description, which shows as "null" when unset.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.isClickable()) {
            System.out.println("  button: " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

}
