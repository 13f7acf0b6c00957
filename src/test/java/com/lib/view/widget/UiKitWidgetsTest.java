/*
 * Robolectric tests of the host UI kit on a 960x540 dp landscape screen. Touch mode is off and
 * each test gets a new plain Activity. Time passes through idle, which advances the main looper's
 * virtual clock. Key input goes through press, which sends a down and an up to a view and then
 * idles 50 ms. The two pixel tests use native graphics and draw views into bitmaps to check what
 * is really drawn. The poster test also sleeps in real time, because its image is loaded outside
 * the looper.
 */
package com.lib.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.entry.HostTestSupport;
import com.lib.view.widget.dialog.DialogWidget;
import com.lib.view.widget.menu.MenuListView;
import com.lib.view.widget.menu.MultiMenuFocusGallery;
import com.telvino.lib.uisdk.widget.AdapterView;
import com.telvino.lib.uisdk.widget.FocusManagerLayout;
import com.telvino.lib.uisdk.widget.FocusTextView;
import com.widget.SmallPosterItemView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.ResourceIds3;
import unnamed.ToastBuilder;

/** The dialog, the toasts, the side menu and a poster tile of the host's UI kit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class UiKitWidgetsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;

    @Before
    public void setUp() {
        HostTestSupport.keepJvm();
        // a TV: keys, not touch
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Sends a down and an up, then lets 50 ms of posted work run, so focus moves and listeners
     * fire before the next press.
     */
    private static void press(View target, int keyCode) {
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(50);
    }

    @Test
    public void dialogSecondButtonReachesItsListenerThenDismisses() {
        final List<Integer> clicks = new ArrayList<Integer>();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicks.add(which);
            }
        };
        DialogWidget dialog = new DialogWidget.Builder(activity)
                .setTitle("Update")
                .setMessage("A new version is ready.")
                .setPositiveButton("Install", listener)
                .setNeutralButton("Later", listener)
                .setNegativeButton("Cancel", listener)
                .show();
        // 400 ms lets the dialog's posted show and focus work run before its views are checked.
        idle(400);
        assertTrue(dialog.isShowing());
        assertEquals("Update", ((TextView) dialog.findViewById(ResourceIds3.IdRes.dialog_title_txt)).getText().toString());
        assertEquals("A new version is ready.",
                ((TextView) dialog.findViewById(ResourceIds3.IdRes.view_dialog_content_text)).getText().toString());
        // The key presses go to the FocusManagerLayout that holds the dialog's content root.
        FocusManagerLayout root = (FocusManagerLayout) dialog.findViewById(ResourceIds3.IdRes.view_dialog_normal_root).getParent();
        FocusTextView second = (FocusTextView) dialog.findViewById(ResourceIds3.IdRes.view_dialog_middle_btn);
        assertEquals("the second button holds the focus", second, root.getFocusedView());
        // The dialog focuses its button before the window is attached; a TV starts views out of touch
        // mode and keeps that focus, Robolectric's phone defaults do not, so it is given again here.
        second.requestFocus();

        // ENTER on the root reaches the focused middle button. Its listener is called once with
        // BUTTON_NEUTRAL, which is -3, so the list reads [-3], and the dialog is gone.
        press(root, KeyEvent.KEYCODE_ENTER);
        idle(400);
        assertEquals("[" + DialogInterface.BUTTON_NEUTRAL + "]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogDismissesOnTheGlobalMenuBroadcast() {
        DialogWidget dialog = new DialogWidget.Builder(activity).setMessage("Hello").setPositiveButton("OK", null).show();
        idle(400);
        // Only this broadcast is sent, and it is enough to dismiss the dialog.
        activity.sendBroadcast(new Intent("whaley.global.menu.launch"));
        idle(400);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void toastInWindowModeIsAddedThenRemoved() {
        // The shadow window manager lists every view added as a window, so a toast shown as a
        // window adds one entry.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        int before = windows.getViews().size();
        // With false as the last argument, the toast is added as a window after 100 ms and removed
        // 3 s later.
        ToastBuilder.makeText(activity, "Saved", ToastBuilder.LENGTH_SHORT, ToastBuilder.STYLE_NORMAL, false).show();
        idle(100);
        assertEquals(before + 1, windows.getViews().size());
        idle(3000);
        assertEquals(before, windows.getViews().size());
    }

    @Test
    public void toastInBroadcastModeSendsItsBroadcast() {
        // With no style or mode arguments, no window is added; instead, a broadcast carries the
        // text and duration. For example, Saved with LENGTH_LONG gives content=Saved&showtime=1.
        ToastBuilder.makeText(activity, "Saved", ToastBuilder.LENGTH_LONG).show();
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent intent = sent.get(sent.size() - 1);
        assertEquals("com.helios.common.ACTION_HELIOS_COMMON", intent.getAction());
        assertEquals("showtoast", intent.getStringExtra("style"));
        assertEquals("content=Saved&showtime=1", intent.getStringExtra("data"));
    }

    private BaseAdapter menuAdapter(String... items) {
        // Resource id 0 is never inflated because getView is overridden. Each row is a focusable
        // FocusTextView 80 px high, reused through convertView.
        return new ArrayAdapter<String>(activity, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FocusTextView item = convertView != null ? (FocusTextView) convertView : new FocusTextView(activity);
                item.setFocusable(true);
                item.setText(getItem(position));
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
                return item;
            }
        };
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuClickOpensASecondLevelAndBackLeaves() {
        // The menu sits in a FocusManagerLayout, and the key presses are sent to that root.
        final FocusManagerLayout root = new FocusManagerLayout(activity);
        final MultiMenuFocusGallery menu = new MultiMenuFocusGallery(activity);
        final List<String> events = new ArrayList<String>();
        menu.setOnMenuItemSelected(new MultiMenuFocusGallery.MenuItemSelectedListener() {
            @Override
            public void onItemSelected(int menuIndex, int itemIndex, AdapterView<?> gallery, View view) {
                events.add("select " + menuIndex + "/" + itemIndex);
            }
        });
        menu.setMenuItemClickListener(new MultiMenuFocusGallery.MenuItemClickListener() {
            @Override
            public void onItemClick(int menuIndex, int itemIndex, AdapterView<?> gallery, View view) {
                events.add("click " + menuIndex + "/" + itemIndex);
                // Every click shows a new two-row adapter at index menuIndex + 1, so clicking in
                // the first level (0) opens level 1.
                menu.showMenu(menuIndex, menuIndex + 1, menuAdapter("Bright", "Dark"), 0);
            }
        });
        menu.setMenuBackListener(new MultiMenuFocusGallery.MenuBackListener() {
            @Override
            public void onBack() {
                events.add("back");
            }
        });
        menu.setAdapter(menuAdapter("Picture", "Sound", "Network"));
        root.addView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);
        idle(100);

        // DOWN moves from Picture to Sound and ENTER clicks it. This is the select 0/1 then click
        // 0/1 of the expected list, after select 0/0 from the start.
        press(root, KeyEvent.KEYCODE_DPAD_DOWN);
        press(root, KeyEvent.KEYCODE_ENTER);
        Bitmap bitmap = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
        // The root is drawn eight times between 50 ms idles, 400 ms in all, before the second
        // level is looked up.
        for (int i = 0; i < 8; i++) {
            idle(50);
            root.draw(new Canvas(bitmap));
        }
        MenuListView second = (MenuListView) menu.findViewById(ResourceIds3.IdRes.common_menu_secondmenu);
        assertNotNull("the click opened the second level", second);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("Bright", ((BaseAdapter) second.getAdapter()).getItem(0));
        // Both the last first-level row and the new level's first row must be drawn whole.
        assertShownWhole(root, "Network");
        assertShownWhole(root, "Bright");

        press(root, KeyEvent.KEYCODE_BACK);
        // Up to 20 rounds of 50 ms, at most 1 s, drawing each time, until the back listener fires.
        for (int i = 0; i < 20 && !events.contains("back"); i++) {
            idle(50);
            root.draw(new Canvas(bitmap));
        }
        // select 1/0 comes from the new level taking focus on its first row.
        assertEquals("[select 0/0, select 0/1, click 0/1, select 1/0, back]", events.toString());
    }

    /**
     * Uses only the first matching view. Its visible rectangle must be at least as wide as the
     * text's measured width, so clipped text fails.
     */
    private static void assertShownWhole(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        Rect shown = new Rect();
        assertTrue(text, found.get(0).getGlobalVisibleRect(shown)
                && shown.width() >= ((TextView) found.get(0)).getPaint().measureText(text));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachToastStyleShowsItsTextAndIconOverItsShadow() {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        // Walks every style from NORMAL to VOLUME inclusive, so the style constants must be
        // consecutive ints.
        for (int style = ToastBuilder.STYLE_NORMAL; style <= ToastBuilder.STYLE_VOLUME; style++) {
            ToastBuilder.makeText(activity, "Saved", ToastBuilder.LENGTH_LONG, style, false).show();
            // The newest window is the toast just shown.
            View toast = windows.getViews().get(windows.getViews().size() - 1);
            idle(1000);
            Bitmap shot = Bitmap.createBitmap(toast.getWidth(), toast.getHeight(), Bitmap.Config.ARGB_8888);
            toast.draw(new Canvas(shot));
            ImageView icon = (ImageView) toast.findViewById(ResourceIds3.IdRes.toast_icon);
            int[] at = new int[2];
            // The toast view is its window's root, so window coordinates are bitmap coordinates.
            // The pixel at the icon's centre must equal the icon drawable's colour.
            icon.getLocationInWindow(at);
            // the normal style shows its text alone
            assertTrue("icon of style " + style, style == ToastBuilder.STYLE_NORMAL
                    || ((GradientDrawable) icon.getDrawable()).getColor().getDefaultColor()
                    == shot.getPixel(at[0] + icon.getWidth() / 2, at[1] + icon.getHeight() / 2));
            View text = toast.findViewById(ResourceIds3.IdRes.toast_txt);
            if (text != null) { // the volume style has no text
                text.getLocationInWindow(at);
                boolean white = false;
                for (int x = at[0]; x < at[0] + text.getWidth() && !white; x++) {
                    for (int y = at[1]; y < at[1] + text.getHeight() && !white; y++) {
                        // The mask keeps the top three bits of each RGB channel, so a pixel counts
                        // only if every channel is at least 0xE0. For example, 0xF5F5F5 passes,
                        // while 0xD0FFFF gives 0xC0E0E0 and fails. The scan stops at the first
                        // such pixel.
                        white = (shot.getPixel(x, y) & 0xe0e0e0) == 0xe0e0e0;
                    }
                }
                assertTrue("text of style " + style, white);
            }
        }
    }

    @Test
    public void posterTileLoadsItsImageFromALocalUrl() throws Exception {
        File png = folder.newFile("poster.png");
        // A 40x30 RGB image, black as created, saved as a real PNG for the loader to decode.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", png);

        SmallPosterItemView tile = new SmallPosterItemView(activity);
        // The tile is given 200x150 px, and 50 ms lets it lay out before a URL is set.
        activity.setContentView(tile, new ViewGroup.LayoutParams(200, 150));
        idle(50);
        tile.setSmallPosterImgUrl("file://" + png.getAbsolutePath());
        ImageView image0 = (ImageView) tile.findViewById(unnamed.R.id.small_poster_item_image_view);
        // The loader works outside the main looper, so each round sleeps 50 ms of real time and
        // then idles to deliver results, for up to 100 rounds (5 s).
        for (int i = 0; i < 100 && image0.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(10);
        }
        assertNotNull("the image arrived through the image loader", image0.getDrawable());
        // A drawable of this class shows the image came through the loader's rounded displayer,
        // not set directly.
        assertTrue(image0.getDrawable().getClass().getName(),
                image0.getDrawable().getClass().getName().endsWith("RoundedBitmapDisplayer$RoundedDrawable"));
    }
}
