package com.lorridor;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The start (README): the launcher, the screen of -Dstart.link=xsj://..., or the screen -Dstart.activity names (for
 * the screens no link reaches), under Robolectric against the stand-in server; prints the texts on screen and saves
 * a screenshot to -Dstart.png (target/start.png).
 * Not part of the test run: surefire runs it only when asked for with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // The server starts first so that the screens' requests reach it.
        TestSupport.server();
        String link = System.getProperty("start.link", "");
        String screen = System.getProperty("start.activity", "");
        // start.activity wins over start.link, and an empty link opens the launcher.
        Activity activity = !screen.isEmpty()
                ? TestSupport.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), screen))
                : TestSupport.open(link.isEmpty() ? null : link);
        // 3000 ms unless -Dstart.wait sets it; a value that is not a number also gives 3000.
        TestSupport.idleFor(Long.getLong("start.wait", 3000));
        System.out.println("== " + activity.getClass().getName());
        for (String text : TestSupport.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        // The folder must exist; the file is written over.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        TestSupport.screenshot(activity, png);
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }
}
