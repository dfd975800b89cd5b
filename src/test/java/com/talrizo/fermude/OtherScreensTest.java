/*
 * Walks from the main screen's buttons into the favorites, search, settings and about screens. It
 * checks what each does to the lists, the database and the shared AppConstants settings. Every
 * started activity must be taken in the order the app started it. So a click that starts a screen
 * is followed by Screens.next or a check of the started intent before the next such click. The
 * favorites and settings tests also reopen content items, to show that changes made on one screen
 * reach later ones.
 */
package com.talrizo.fermude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.fermude.config.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The jobs of the screens that the main screen's buttons open: favorites, search, settings, about. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private MainActivity main;

    @Before
    public void start() {
        main = (MainActivity) Screens.launch();
    }

    @Test
    public void favoritesListOpensAndDeletesTheirItems() {
        // Row 1 is the second newest item, so the favorite stored is the one whose title ends in
        // ٢.
        ContentActivity content = Screens.openItem(main, R.id.recycler_view, 1);
        Screens.click(content, R.id.btn_Favorite);
        content.finish();

        Screens.click(main, R.id.btn_Favoritee);
        Favorite_Activity favorites = Screens.next(Favorite_Activity.class);
        RecyclerView list = favorites.findViewById(R.id.recyclerSearch_view);
        assertEquals(List.of("نوێژ: دەقی ٢"), Screens.titles(list));

        // A search screen's results leave the favorites list as it was
        Screens.click(main, R.id.btn_Searchh);
        Search_Activity search = Screens.next(Search_Activity.class);
        ((EditText) search.findViewById(R.id.txt_Search)).setText("نوێژ");
        Screens.settle(search);
        // The favorites adapter still holds its single row after the search screen filled its own
        // list with three matches.
        assertEquals(1, list.getAdapter().getItemCount());

        // Opened from the favorites list, the item loads the same title and body as it does from
        // the main list.
        ContentActivity opened = Screens.openItem(favorites, R.id.recyclerSearch_view, 0);
        assertEquals("نوێژ: دەقی ٢", ((TextView) opened.findViewById(R.id.title_back)).getText().toString());
        assertTrue(((TextView) opened.findViewById(R.id.txt_content)).getText().toString().startsWith("دەقی نموونەیی ٢:"));
        opened.finish();

        // Deleting through the row's own button must empty both the adapter and the favorites
        // table.
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        Screens.settle(favorites);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, MainActivity.database.queryFavorites().getColumn(1).length);
    }

    @Test
    public void searchListsMatchingTitlesOfTheSectionAndMarksTheQuery() {
        Screens.click(main, R.id.btn_Searchh);
        Search_Activity search = Screens.next(Search_Activity.class);
        EditText box = search.findViewById(R.id.txt_Search);
        RecyclerView list = search.findViewById(R.id.recyclerSearch_view);

        // A single-numeral query matches one title of the section. Only that numeral is wrapped in
        // a #FF0000 span.
        box.setText("٢");
        Screens.settle(search);
        assertEquals(List.of("نوێژ: دەقی ٢"), Screens.titles(list));
        TextView title = list.getChildAt(0).findViewById(R.id.title_content);
        assertEquals(List.of("#FF0000:٢"), ContentScreenTest.colouredRuns(title.getText()));

        box.setText("nothing like this");
        Screens.settle(search);
        // A query with no match leaves the adapter empty rather than keeping the earlier results.
        assertEquals(0, list.getAdapter().getItemCount());

        // A tap on the text keeps it; the clear icon at the left empties the box
        long now = SystemClock.uptimeMillis();
        // Both events are ACTION_UP at y 5, so only x decides the outcome: the middle of the box
        // versus 5 px from its left edge.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getLeft() + box.getWidth() / 2, 5, 0));
        assertEquals("nothing like this", box.getText().toString());
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getLeft() + 5, 5, 0));
        assertEquals("", box.getText().toString());

        box.setText("نوێژ");
        Screens.settle(search);
        // All three titles of the section match. The opened item marks the query in its body in
        // the same red.
        assertEquals(3, list.getAdapter().getItemCount());
        ContentActivity content = Screens.openItem(search, R.id.recyclerSearch_view, 0);
        List<String> runs = ContentScreenTest.colouredRuns(((TextView) content.findViewById(R.id.txt_content)).getText());
        assertTrue(runs.toString(), runs.contains("#FF0000:نوێژ"));
    }

    @Test
    public void settingsAreSavedOnBackAndUsedByLaterContent() {
        Screens.click(main, R.id.btn_Settingss);
        Setting_activity settings = Screens.next(Setting_activity.class);
        // describe222 picks a colour style and txtFont3 picks font style "3". The sample text
        // switches font at once.
        Screens.click(settings, R.id.describe222);
        Screens.click(settings, R.id.txtFont3);
        TextView sample = settings.findViewById(R.id.txtSizeExample);
        assertEquals("Fonts/Amiri-Regular.ttf", shadowOf(sample.getTypeface()).getFontDescription().getFamilyName());
        SeekBar size = settings.findViewById(R.id.seekBarSize);
        // Progress 8 appears in the label as 15, following the textSizeStyle text.
        size.setProgress(8);
        TextView sizeLabel = settings.findViewById(R.id.txtSizeStyle);
        assertEquals(settings.getString(R.string.textSizeStyle) + 15, sizeLabel.getText().toString());
        size.setProgress(22);
        Screens.click(settings, R.id.btn_Back_Main);
        assertTrue(settings.isFinishing());
        // After Back, the saved size is the progress value 22 itself, even though the label showed
        // 15 for progress 8.
        assertEquals(Arrays.asList("#000000", "#08892F", "3", "22"), Arrays.asList(AppConstants.colorRed,
                AppConstants.colorBrown, AppConstants.fontStyle, AppConstants.defaultSize));

        ContentActivity content = Screens.openItem(main, R.id.recycler_view, 0);
        TextView body = content.findViewById(R.id.txt_content);
        // 22 sp in pixels is 22 times scaledDensity.
        assertEquals(22f * content.getResources().getDisplayMetrics().scaledDensity, body.getTextSize(), 0.01);
        assertEquals("Fonts/Amiri-Regular.ttf", shadowOf(body.getTypeface()).getFontDescription().getFamilyName());
        // The new colorBrown, #08892F, now colours the outer runs and colorRed, #000000, the
        // middle run. These replace the defaults seen in ContentScreenTest.
        assertEquals(List.of("#08892F:دەقی نموونەیی ٣:", "#000000:ئەم ڕستەیە بە ڕەنگێکی تر دەردەکەوێت.",
                "#08892F:کۆتایی دەقەکە."), ContentScreenTest.colouredRuns(body.getText()));
    }

    @Test
    public void aboutShowsItsTextsAndContactButtons() {
        Screens.click(main, R.id.btn_aboutt);
        About_activity about = Screens.next(About_activity.class);
        // Each of the four texts must be non-empty and set in the Lateef font.
        for (int id : new int[]{R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4}) {
            TextView text = about.findViewById(id);
            assertTrue(text.getText().length() > 0);
            assertEquals("Fonts/Lateef-Regular.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        }

        Screens.click(about, R.id.call_fb);
        Screens.assertViewStarted("https://www.facebook.com/SampleDevGroup");

        Screens.click(about, R.id.call_email);
        // The e-mail button starts SEND directly, not VIEW, with one recipient in EXTRA_EMAIL.
        Intent mail = Screens.startedIntent();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(List.of("contact@sampledevgroup.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));

        Screens.click(about, R.id.btn_Back_Main);
        assertTrue(about.isFinishing());
    }
}
