/*
 * Places views under a FocusManagerLayout root inside a plain Activity and sends D-pad keys to the
 * root. Each press() sends down and up, advances the main looper 300 ms and draws the root to a
 * 960×540 bitmap so the focus drawer runs. Tile records every FocusItem handed to onFocusAnimate
 * by a non-null drawer, so the tests can check where the frame went. The tests cover a two-tile
 * vertical column, a two-column CorrectFocusGridView over five adapter items, and a FocusListView
 * with no adapter.
 */
package com.telvino.lib.uisdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.lib.entry.HostTestSupport;
import com.lib.view.widget.CorrectFocusGridView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.BaseFocusDrawer;
import unnamed.FocusDrawable;
import unnamed.FocusItem;

/** The focus engine and the list views: D-pad keys through FocusManagerLayout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class FocusKitTest {

    private Activity activity;
    private FocusManagerLayout root;

    @Before
    public void setUp() {
        HostTestSupport.keepJvm();
        // a TV: keys, not touch
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FocusManagerLayout(activity);
        // A solid ColorDrawable serves as the focus frame, so the drawer has something to animate.
        root.setFocusDrawable(new FocusDrawable(new ColorDrawable(0xffffcc00)));
    }

    private void show(View content) {
        // The content fills the root. The 50 ms idle after setContentView lets layout run and the
        // first focus be chosen.
        root.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);
        idle(50);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void press(int keyCode) {
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // The 300 ms gives the frame animation time to run, and the draw then lets the drawer call
        // onFocusAnimate.
        idle(300);
        draw();
    }

    private void draw() {
        // 960×540 pixels matches the w960dp-h540dp qualifiers at mdpi, where 1 dp is 1 px.
        root.draw(new Canvas(Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888)));
    }

    /** A FocusTextView that records the frames the drawer hands it. */
    static class Tile extends FocusTextView {
        final List<FocusItem> frames = new ArrayList<FocusItem>();

        Tile(Activity activity, String text) {
            super(activity);
            setText(text);
            setFocusable(true);
        }

        @Override
        public void onFocusAnimate(BaseFocusDrawer drawer, FocusItem item) {
            super.onFocusAnimate(drawer, item);
            // Only calls that come with a drawer are recorded, so the list holds frames actually
            // animated by the engine.
            if (drawer != null) {
                frames.add(item);
            }
        }
    }

    @Test
    public void dpadDownMovesFocusAndTheFrameFollows() {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        Tile first = new Tile(activity, "first");
        Tile second = new Tile(activity, "second");
        column.addView(first, new LinearLayout.LayoutParams(300, 100));
        column.addView(second, new LinearLayout.LayoutParams(300, 100));
        show(column);
        assertSame("the layout picks a first focus", first, root.getFocusedView());
        assertTrue(first.isFocused());

        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertSame(second, root.getFocusedView());
        assertTrue(second.isFocused());
        assertFalse("the drawer animates the frame onto the new focus", second.frames.isEmpty());
        // The most recent frame must target the newly focused tile.
        assertSame(second, second.frames.get(second.frames.size() - 1).target);

        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertSame("nothing below: the key is swallowed and focus stays", second, root.getFocusedView());
    }

    @Test
    public void gridSelectsAndClicksItemsFromItsAdapter() {
        final List<Tile> tiles = new ArrayList<Tile>();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, 0, new String[]{"a", "b", "c", "d", "e"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled Tile when given one. tiles receives every view returned, so
                // rebinds appear more than once.
                Tile tile = convertView != null ? (Tile) convertView : new Tile(activity, "");
                tile.setText(getItem(position));
                tile.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                tiles.add(tile);
                return tile;
            }
        };
        CorrectFocusGridView grid = new CorrectFocusGridView(activity);
        // Five items in two columns give rows [a b], [c d] and [e].
        grid.setNumColumns(2);
        grid.setAdapter(adapter);
        final List<String> selected = new ArrayList<String>();
        final List<String> clicked = new ArrayList<String>();
        grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected.add((String) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked.add(((Tile) view).getText().toString());
            }
        });
        show(grid);
        assertEquals(0, grid.getSelectedItemPosition());
        assertEquals("a", ((Tile) root.getFocusedView()).getText().toString());

        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Down from position 0 moves one row, 0 + 2 = 2, which is "c".
        assertEquals(2, grid.getSelectedItemPosition());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right from 2 moves to 3, which is "d".
        assertEquals(3, grid.getSelectedItemPosition());
        assertEquals("d", ((Tile) root.getFocusedView()).getText().toString());
        press(KeyEvent.KEYCODE_ENTER);
        // Selection fired for the initial "a", then "c" and "d". ENTER adds no selection and
        // produces the single click on "d".
        assertEquals("[a, c, d]", selected.toString());
        assertEquals("[d]", clicked.toString());

        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Down from 3 would be 5, past the last index 4, so the grid lands on "e" at 4.
        assertEquals("the last row is partial: down lands on its last item", 4, grid.getSelectedItemPosition());
        grid.setDisableParentFocusSearch(true);
        // With parent focus search disabled, handleKeyDown returns true at the bottom edge and the
        // selection stays at 4.
        assertTrue("at the edge the key is kept in the grid",
                grid.handleKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertEquals(4, grid.getSelectedItemPosition());
    }

    @Test
    public void listWithoutAdapterLeavesKeysToTheLayout() {
        FocusListView list = new FocusListView(activity);
        show(list);
        // With no adapter, handleKeyDown returns false so the key stays with the layout, and
        // nothing is selected.
        assertFalse(list.handleKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertEquals(AdapterView.INVALID_POSITION, list.getSelectedItemPosition());
    }
}
