/*
 * Resolves the package's launcher intent and checks that it targets GeneralAppLogin. It then
 * starts that activity visible under native graphics and checks the sign-in view is shown. Finally
 * it draws the window's decor view into an ARGB bitmap and writes it as a PNG.
 */
package com.solridor.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solridor.studentapp.activity.GeneralAppLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The README's start command: the app from its launcher, its screen saved as a PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {

    @Test
    public void theLauncherStartsOnTheSignInScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GeneralAppLogin.class.getName(), launch.getComponent().getClassName());
        // visible() attaches the window so the views are laid out and shown. The decor view then
        // has a width and height to draw.
        GeneralAppLogin login = Robolectric.buildActivity(GeneralAppLogin.class, launch).setup().visible().get();
        assertTrue(login.findViewById(R.id.signIn).isShown());

        View screen = login.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The file is placed under target in the directory from project.dir, or the current
        // directory if unset. FileOutputStream throws if that folder does not exist.
        File png = new File(System.getProperty("project.dir", "."), "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app's screen: " + png.getAbsolutePath());
    }
}
