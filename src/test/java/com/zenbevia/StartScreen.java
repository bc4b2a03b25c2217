/*
 * Launches the activity named by the screen system property under Robolectric, with a local
 * backend running, so a screen can be inspected without a device. Extras come from the extras
 * property as semicolon-separated name[:type]=value entries, which are turned into int, boolean,
 * resource-id, JSON-decoded or plain string extras. After setup the main looper is drained, the
 * test waits half a second and drains it again, then print walks the view tree and the window is
 * drawn into a PNG. The backend is stopped in finally even when launching or drawing throws.
 */
package com.zenbevia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenbevia.backend.BackendServer;
import com.zenbevia.logic.TaskUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one screen as the host would:
 * mvn -q test -Dtest=StartScreen -Dscreen=<activity class> -Dextras="a=b;n:int=3;f:bool=true;c:res=color/top_color;d:json=<file>[:<class>]"
 * Prints the visible texts and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        BackendServer backend = TestSupport.startBackend();
        try {
            Intent intent = new Intent();
            // An unset property gives a single empty entry, which is skipped; for example
            // "a=b;n:int=3" gives a string extra a="b" and an int extra n=3.
            for (String extra : System.getProperty("extras", "").split(";")) {
                if (extra.isEmpty()) continue;
                // Limit 2 keeps any further '=' in the value, so "u=x=y" gives name u and value
                // "x=y".
                String[] kv = extra.split("=", 2);
                String[] nameType = kv[0].split(":");
                // A missing or unrecognised type falls through to a plain string extra.
                String type = nameType.length > 1 ? nameType[1] : "";
                // Resource values are looked up as "type/name" in the com.zenbevia.gk package, and
                // getIdentifier gives 0 when nothing matches; json values are decoded by json()
                // below.
                if (type.equals("int")) intent.putExtra(nameType[0], Integer.parseInt(kv[1]));
                else if (type.equals("bool")) intent.putExtra(nameType[0], Boolean.parseBoolean(kv[1]));
                else if (type.equals("json")) intent.putExtra(nameType[0], json(kv[1]));
                else if (type.equals("res")) intent.putExtra(nameType[0], RuntimeEnvironment.getApplication().getResources().getIdentifier(kv[1], null, "com.zenbevia.gk"));
                else intent.putExtra(nameType[0], kv[1]);
            }
            // asSubclass rejects a class that is not an Activity here with ClassCastException,
            // before Robolectric tries to build it.
            Class<? extends Activity> screen = Class.forName(System.getProperty("screen")).asSubclass(Activity.class);
            // setup() runs the create, start, resume and visible steps, so the decor view is laid
            // out and has a size for the bitmap below.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // The condition is always true, so each waitFor call only drains the main looper once.
            // The sleep between the two calls gives background requests started during setup time
            // to post their answers before the second drain.
            TestSupport.waitFor(() -> true);
            Thread.sleep(500);
            TestSupport.waitFor(() -> true);
            View root = activity.getWindow().getDecorView();
            print(root);
            // The bitmap takes the laid-out decor view's size, and native graphics mode makes draw
            // produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target directory must already exist. The quality value is ignored for PNG, which
            // is lossless.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            backend.stop();
        }
    }

    /** file[:class]: a JSON array becomes an ArrayList of class, an object that class. */
    private static Serializable json(String spec) throws Exception {
        // An optional class name follows a colon. Without one, Gson decodes into its generic maps
        // and lists.
        String[] fileClass = spec.split(":");
        String text = new String(Files.readAllBytes(Paths.get(fileClass[0])), "UTF-8");
        Class<?> cls = fileClass.length > 1 ? Class.forName(fileClass[1]) : Object.class;
        // Only the first non-blank character decides the type: "[" gives ArrayList<cls> and
        // anything else gives cls itself. For example, "a.json:com.x.Vo" with an array file gives
        // ArrayList<Vo>.
        Type type = text.trim().startsWith("[") ? TypeToken.getParameterized(ArrayList.class, cls).getType() : cls;
        return TaskUtils.gson.fromJson(text, type);
    }

    /**
     * Walks the tree depth-first, printing each visible non-empty TextView as "[entry name] text"
     * and each WebView's content. An invisible view hides its whole subtree because the method
     * returns before recursing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views without an id print an empty pair of brackets.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println("[" + id + "] " + ((TextView) view).getText());
        }
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            // Data loaded with loadDataWithBaseURL is printed in preference to the last URL given
            // to loadUrl.
            System.out.println("[web] " + (web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : web.getLastLoadedUrl()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
