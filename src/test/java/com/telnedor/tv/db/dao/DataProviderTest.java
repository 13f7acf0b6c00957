/*
 * Exercises DataProvider's insert, bulkInsert, update, delete and query through a ContentResolver
 * and checks that an unknown path throws IllegalArgumentException. Each test registers the
 * provider under its authority itself before resolving, and values builds rows of category and
 * data.
 */
package com.telnedor.tv.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home-data provider (authority com.telnedor.provider) through a ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    @Test
    public void rowsWrittenThroughTheProviderReadBack() {
        Robolectric.setupContentProvider(DataProvider.class, "com.telnedor.provider");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri home = DataProvider.contentUri;

        Uri row = resolver.insert(home, values("hot", "{\"top\":[]}"));
        // An inserted row's uri is the table uri followed by a slash and the row id.
        assertTrue(row.toString().startsWith(home.toString() + "/"));
        assertEquals(2, resolver.bulkInsert(home, new ContentValues[]{values("game", "g"), values("video", "v")}));
        // Each selection matches exactly one row, so the counts are 1.
        assertEquals(1, resolver.update(home, values("game", "g2"), "category = ?", new String[]{"game"}));
        assertEquals(1, resolver.delete(home, "category = ?", new String[]{"video"}));

        // Left are hot and game (now g2) after video's deletion; sorted by category, game comes
        // before hot.
        try (Cursor cursor = resolver.query(home, new String[]{"category", "data"}, null, null, "category")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("game", cursor.getString(0));
            assertEquals("g2", cursor.getString(1));
            cursor.moveToNext();
            assertEquals("hot", cursor.getString(0));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownPathIsRejected() {
        Robolectric.setupContentProvider(DataProvider.class, "com.telnedor.provider");
        // The path segment other is not one the provider matches.
        RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.telnedor.provider/other"), null, null, null, null);
    }

    private static ContentValues values(String category, String data) {
        ContentValues values = new ContentValues();
        values.put("category", category);
        values.put("data", data);
        return values;
    }
}
