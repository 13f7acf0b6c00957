/*
 * Builds one screen under a FocusManagerLayout with a yellow 4 px stroke frame as the focus
 * drawable. The screen holds three FocusTextView buttons, a five-item CommonTabWidget and a
 * PosterWallWidget over eight SmallPosterItemViews. Each poster image is a one-colour PNG that
 * poster() writes into target/uikit-posters and the tile loads by file URL. After layout, six
 * D-pad keys are sent. frames() advances the looper and draws every 16 ms, and report() prints the
 * focused view after each key. waitForImages sleeps in real time so the image loader's threads can
 * finish, and the test then captures the screen and prints every visible text.
 */
package com.telvino.lib.uisdk.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lib.entry.HostTestSupport;
import com.lib.view.widget.CommonTabWidget;
import com.lib.view.widget.PosterWallWidget;
import com.widget.SmallPosterItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.FocusDrawable;

/**
 * The UI kit example (mvn -B test -Dstart=uikit): inside the host program (App from the host manifest)
 * a screen holds a button row, a CommonTabWidget and a PosterWallWidget of poster tiles whose images
 * load from local files, all under one FocusManagerLayout; D-pad keys move the focus, each step is
 * printed, and the screen is saved to target/uikit.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class UiKitExample {

    private static final String[] TABS = {"Recommended", "Games", "Video", "Tools", "Education"};
    /**
     * Eight colours. The wall's adapter count equals this length, so there is one poster per
     * colour.
     */
    private static final int[] COLORS = {0xff3f7fbf, 0xffbf5f3f, 0xff4f9f5f, 0xff9f4fbf, 0xffbf9f3f, 0xff3fafaf,
            0xff7f7fbf, 0xffbf3f6f};

    /**
     * Held as a field so report() can ask it for the focused view.
     */
    private FocusManagerLayout root;

    @Test
    public void start() throws Exception {
        HostTestSupport.keepJvm();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Shows which Application class the manifest supplied.
        System.out.println("[uikit] application: " + activity.getApplication().getClass().getName());

        root = new FocusManagerLayout(activity);
        root.setBackgroundColor(0xff0e101a);
        GradientDrawable frame = new GradientDrawable();
        // A stroke with no fill, so focused content shows through the frame.
        frame.setStroke(4, 0xfff0c020);
        root.setFocusDrawable(new FocusDrawable(frame));

        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(24, 16, 24, 16);
        root.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout buttons = new LinearLayout(activity);
        for (String label : new String[]{"Search", "Downloads", "Settings"}) {
            FocusTextView button = new FocusTextView(activity);
            button.setText(label);
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundColor(0xff2a2f45);
            button.setFocusable(true);
            // Each button is 150×44 px with a 16 px gap, so the row spans 3 × (150 + 16) = 498 px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(150, 44);
            lp.rightMargin = 16;
            buttons.addView(button, lp);
        }
        page.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));

        LinearLayout content = new LinearLayout(activity);
        // Height 0 with weight 1 gives the content row whatever height the button row leaves.
        page.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        CommonTabWidget tabs = new CommonTabWidget(activity);
        tabs.setLeftTabViewAttr(52, 8);
        tabs.setAdapter(textAdapter(activity, TABS));
        // The tab column has a fixed 200 px width.
        content.addView(tabs, new LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));

        // Resolved against the working directory, so the posters land in the build's target
        // folder.
        final File posters = new File("target", "uikit-posters").getAbsoluteFile();
        posters.mkdirs();
        PosterWallWidget wall = new PosterWallWidget(activity);
        wall.setTitle("Hot apps");
        wall.setUpdateTime("Updated today");
        wall.setGridViewAttr(4, 16, 16, 40, null, null);
        wall.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return COLORS.length;
            }

            @Override
            public Object getItem(int position) {
                return "App " + (position + 1);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SmallPosterItemView tile = convertView != null ? (SmallPosterItemView) convertView : new SmallPosterItemView(activity);
                tile.setFocusable(true);
                tile.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 130));
                tile.setSmallTitle((String) getItem(position));
                // Points the tile at the local PNG, which poster() writes on first use.
                tile.setSmallPosterImgUrl("file://" + poster(posters, position).getAbsolutePath());
                return tile;
            }
        });
        // Width 0 with weight 1 gives the wall the width left after the 200 px tabs and the 24 px
        // left margin.
        LinearLayout.LayoutParams wallParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        wallParams.leftMargin = 24;
        content.addView(wall, wallParams);

        activity.setContentView(root);
        frames(activity, 500);
        // The initial frames lay out and bind the tiles; the wait then lets their images arrive.
        waitForImages(1500);
        report("start");

        // Six keys, with names[i] labelling keys[i], so both arrays must keep the same length.
        int[] keys = {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT};
        String[] names = {"down", "down", "right", "right", "down", "right"};
        for (int i = 0; i < keys.length; i++) {
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keys[i]));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keys[i]));
            // 400 ms of frames after each key, so the frame animation settles before focus is
            // reported.
            frames(activity, 400);
            report(names[i]);
        }
        // Waits again for images of tiles bound while focus moved.
        waitForImages(1500);

        File png = HostTestSupport.capture(activity, "uikit");
        System.out.println("[uikit] screenshot: " + png);
        for (String text : HostTestSupport.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("[uikit] text: " + text);
        }
    }

    private static BaseAdapter textAdapter(final Activity activity, String[] items) {
        return new ArrayAdapter<String>(activity, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled FocusTextView when given one; each row is 52 px high.
                FocusTextView item = convertView != null ? (FocusTextView) convertView : new FocusTextView(activity);
                item.setFocusable(true);
                item.setText(getItem(position));
                item.setTextColor(Color.WHITE);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setPadding(16, 0, 0, 0);
                item.setBackgroundColor(0xff1c2133);
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 52));
                return item;
            }
        };
    }

    /** A plain coloured poster image, written once. */
    private static File poster(File dir, int position) {
        File file = new File(dir, "poster" + position + ".png");
        // The file is written only if absent, so a PNG left in target from an earlier run is
        // reused as is.
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
            // position % 8 picks the colour, so position 8 would take the first colour again.
            bitmap.eraseColor(COLORS[position % COLORS.length]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (java.io.IOException e) {
                // Rethrown unchecked because getView cannot throw checked exceptions.
                throw new IllegalStateException(e);
            }
        }
        return file;
    }

    /**
     * Lets time pass and draws the screen every 16 ms, as the display would: the focus frame is
     * animated and follows the lists' selection while the layout draws.
     */
    private static void frames(Activity activity, long millis) {
        View decor = activity.getWindow().getDecorView();
        // Before the first layout the decor is 0×0, and createBitmap rejects zero sizes, so each
        // side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        // 500 ms gives 32 frames at times 0 to 496, and 400 ms gives 25.
        for (long time = 0; time < millis; time += 16) {
            idle(16);
            // Each frame draws through a new Canvas onto the same bitmap.
            decor.draw(new android.graphics.Canvas(bitmap));
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The image loader decodes on its own threads and shows the bitmaps on the main looper. */
    private static void waitForImages(long millis) throws InterruptedException {
        // 1500 ms means 30 rounds, each a real 50 ms sleep plus 10 ms of looper time.
        for (long waited = 0; waited < millis; waited += 50) {
            // A real sleep is needed because idling the looper's clock does not let the loader's
            // other threads make progress.
            Thread.sleep(50);
            idle(10);
        }
    }

    private void report(String step) {
        View focused = root.getFocusedView();
        System.out.println("[uikit] " + step + " -> focus on " + describe(focused));
    }

    private static String describe(View view) {
        // No focused view is reported as "nothing".
        if (view == null) {
            return "nothing";
        }
        if (view instanceof TextView) {
            // For example FocusTextView "Games".
            return view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ViewGroup) {
            // Returns with the first visible text found. A group with none falls through to its
            // bare class name.
            for (String text : HostTestSupport.visibleTexts(view)) {
                return view.getClass().getSimpleName() + " \"" + text + "\"";
            }
        }
        return view.getClass().getSimpleName();
    }
}
