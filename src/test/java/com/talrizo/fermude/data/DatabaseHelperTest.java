/*
 * Tests DatabaseHelper directly, with no screen involved. Setup opens a helper on the application
 * context. It also reads the shared preferences the helper keeps its settings in, so tests can
 * check and change them. The tests cover favorites of both kinds and replacing the copy when
 * MainActivity.databaseVersion rises. They also cover section-scoped search and the answer-section
 * queries.
 */
package com.talrizo.fermude.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrizo.fermude.MainActivity;
import com.talrizo.fermude.config.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on, on the bundled database as open copies it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private DatabaseHelper database;
    private SharedPreferences prefs;

    @Before
    public void open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(AppConstants.fermudaName, Context.MODE_PRIVATE);
        database = new DatabaseHelper(context);
        database.open();
    }

    @Test
    public void favoritesOfPartsAndAnswersAreAddedAndDeletedUnderOneTableName() {
        database.updateFavorite("5", "2", "part", true);
        database.updateFavorite("anser2", "2", "answer", true);
        assertTrue(database.hasEntry("5", "2"));
        assertFalse(database.hasEntry("6", "2"));
        DatabaseHelper.QueryResult favorites = database.queryFavorites();
        // Column 2 shows that a part with id "5" is stored as "tb5", while the answer name
        // "anser2" is kept as given.
        assertArrayEquals(new String[]{"tb5", "anser2"}, favorites.getColumn(2));

        // Favorite_Activity deletes by the stored name, ContentActivity by the section id
        database.deleteFavorite(favorites.getValue(1, 2), favorites.getValue(1, 3));
        assertFalse(database.hasEntry("anser2", "2"));
        // Removing with false needs neither a kind nor a name; the part is found by its id "5".
        database.updateFavorite("5", "2", null, false);
        assertEquals(0, database.queryFavorites().getColumn(1).length);
    }

    @Test
    public void anUpgradeCopiesTheBundledFileAndKeepsFavoritesAddedAfterIt() throws Exception {
        database.updateFavorite("5", "2", "part", true);
        // Raising the static version makes the next open replace the file, dropping the favorite
        // added before. The finally block restores 1 so later opens use the old version again.
        MainActivity.databaseVersion = 2;
        try {
            DatabaseHelper upgraded = new DatabaseHelper(RuntimeEnvironment.getApplication());
            upgraded.open();
            assertEquals(0, upgraded.queryFavorites().getColumn(1).length);
            upgraded.updateFavorite("5", "3", "part", true);

            // A second helper at the same version does not copy again, so the favorite added after
            // the upgrade survives.
            DatabaseHelper reopened = new DatabaseHelper(RuntimeEnvironment.getApplication());
            reopened.open();
            assertTrue(reopened.hasEntry("5", "3"));
        } finally {
            MainActivity.databaseVersion = 1;
        }
    }

    @Test
    public void searchStaysInItsSectionAndDropsQuotes() {
        // Search returns the section's titles oldest first, unlike the newest-first ids of
        // queryByBash.
        assertArrayEquals(new String[]{"حەج: دەقی ١", "حەج: دەقی ٢", "حەج: دەقی ٣"},
                database.search("5", "دەقی").getColumn(1));
        assertArrayEquals(new String[]{"3"}, database.search("anser1", "٣").getColumn(2));
        // The apostrophe is dropped from the query, so it still matches all three titles of
        // section "2".
        assertEquals(3, database.search("2", "نو'ێژ").getColumn(1).length);
    }

    @Test
    public void settingsAreWrittenWhenMissingAndOnlyAKnownStyleLoadsThem() {
        // open wrote style "1" because no preference existed, then loaded that style's colour.
        assertEquals("1", prefs.getString(AppConstants.cssStyleKey, null));
        assertEquals("#05454D", AppConstants.colorRed);

        prefs.edit().putString(AppConstants.cssStyleKey, "2").putInt(AppConstants.sizeKey, 30)
                .putString(AppConstants.fontKey, "2").commit();
        database.reloadSettings();
        assertEquals("#6B6C0A", AppConstants.colorRed);
        assertEquals("30", AppConstants.defaultSize);
        assertEquals("2", AppConstants.fontStyle);

        // Style "9" is unknown, so nothing is reloaded. Size 40 is ignored and the earlier values
        // stay.
        prefs.edit().putString(AppConstants.cssStyleKey, "9").putInt(AppConstants.sizeKey, 40).commit();
        database.reloadSettings();
        assertEquals("#6B6C0A", AppConstants.colorRed);
        assertEquals("30", AppConstants.defaultSize);
    }

    @Test
    public void answerSectionsPairTitlesWithIdsNewestFirst() {
        DatabaseHelper.QueryResult answers = database.queryByBash("anser3");
        // Ids come newest first, each row pairing its id with the title in column 1.
        assertArrayEquals(new String[]{"3", "2", "1"}, answers.getColumn(2));
        assertEquals("پرسیار و وەڵامی سێیەم: دەقی ٣", answers.getValue(0, 1));
        assertEquals(3, database.queryPage(true).getColumn(1).length);
    }
}
