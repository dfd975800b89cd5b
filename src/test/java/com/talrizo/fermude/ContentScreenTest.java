/*
 * Drives ContentActivity as a user reaches it from the main list. Each test launches the app and
 * opens the first row of the starting section. It then checks the body text, its coloured runs,
 * font and size, sharing, the favorite toggle and the buttons that start other screens. Screens
 * does the launching and waits for the body text to load, so every assertion sees a settled
 * screen. colouredRuns is shared with OtherScreensTest so both compare span colours in the same
 * string form.
 */
package com.talrizo.fermude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.talrizo.fermude.config.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The content screen's jobs: reading an item, sharing it, the favorite toggle, its buttons. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreenTest {
    /**
     * Appended as the last line of the shared text after title and body, and compared whole.
     */
    static final String SIGNATURE = "\u067e\u0631\u06c6\u06af\u0631\u0627\u0645\u06cc \u0641\u0647\u200c\u0631\u0645\u0648\u0648\u062f\u0647\u200c";

    private MainActivity main;
    private ContentActivity content;

    @Before
    public void open() {
        main = (MainActivity) Screens.launch();
        // Row 0 holds the item whose title, body and author the tests below check.
        content = Screens.openItem(main, R.id.recycler_view, 0);
    }

    private String text(int id) {
        return ((TextView) content.findViewById(id)).getText().toString();
    }

    /** The colours of the text's coloured runs, in order, as "#RRGGBB:run". */
    static List<String> colouredRuns(CharSequence text) {
        Spanned spanned = (Spanned) text;
        List<String> runs = new ArrayList<>();
        for (ForegroundColorSpan span : spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)) {
            // Masks off the alpha byte, so a span colour of 0xFFA52A2A prints as "#A52A2A:"
            // followed by the text the span covers.
            runs.add(String.format("#%06X:", span.getForegroundColor() & 0xFFFFFF)
                    + spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)));
        }
        return runs;
    }

    @Test
    public void anItemShowsItsTitleBodyAndAuthorInTheSettingsStyle() {
        assertEquals("نوێژ: دەقی ٣", text(R.id.title_back));
        TextView body = content.findViewById(R.id.txt_content);
        assertTrue(body.getText().toString().startsWith("دەقی نموونەیی ٣: ئەمە دەقێکی کورتی دروستکراوە دەربارەی نوێژ.\n"));
        // The outer runs take the brown setting and the middle run the red one. Under default
        // settings these are #A52A2A and #05454D, and the latter matches AppConstants.colorRed as
        // DatabaseHelperTest shows.
        List<String> runs = colouredRuns(body.getText());
        assertEquals(List.of("#A52A2A:دەقی نموونەیی ٣:", "#05454D:ئەم ڕستەیە بە ڕەنگێکی تر دەردەکەوێت.",
                "#A52A2A:کۆتایی دەقەکە."), runs);
        assertEquals("گێڕەرەوەی نموونەیی ٣", text(R.id.txt_author));
        // The default size of 15 sp is converted to pixels with the screen's metrics and compared
        // with a 0.01 tolerance for float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                content.getResources().getDisplayMetrics()), body.getTextSize(), 0.01);
        assertEquals("Fonts/DejaVuSans.ttf", shadowOf(body.getTypeface()).getFontDescription().getFamilyName());

        // Back must both finish the screen and request slide_out1 as its exit animation.
        Screens.click(content, R.id.btn_Back_Main);
        assertTrue(content.isFinishing());
        assertEquals(R.anim.slide_out1, shadowOf(content).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void anItemOfASectionTheDatabaseLacksOpensEmpty() {
        // Section id "99" has no table in the bundled database. The wait below therefore watches
        // the loader's own finished flag, since no text ever arrives to wait for.
        Intent intent = new Intent(main, ContentActivity.class).putExtra(AppConstants.columnTitle, "?")
                .putExtra(AppConstants.columnTableId, "99").putExtra(AppConstants.columnId, "1");
        ContentActivity missing = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        Screens.await(() -> missing.contentLoader.isFinished());
        Screens.settle(missing);
        assertEquals("", ((TextView) missing.findViewById(R.id.txt_content)).getText().toString().trim());
    }

    @Test
    public void shareSendsTitleBodyAndSignatureThroughAChooser() {
        Screens.click(content, R.id.btn_Share);
        Intent chooser = Screens.startedIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, a newline, the body exactly as displayed, a newline, then
        // SIGNATURE.
        assertEquals("نوێژ: دەقی ٣\n" + text(R.id.txt_content) + "\n" + SIGNATURE,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The label and the icon resource that a floating button shows; the icon is its top layer. */
    private static String labelAndIcon(FloatingActionButton button) {
        LayerDrawable layers = (LayerDrawable) button.getBackground();
        // The last layer is the topmost. Its shadow reports the resource it was created from, so
        // the label and the resource id compare as one string.
        return button.getLabelText() + " " + shadowOf(layers.getDrawable(layers.getNumberOfLayers() - 1)).getCreatedFromResId();
    }

    @Test
    public void favoriteButtonAddsAndRemovesTheItem() {
        FloatingActionButton favorite = content.findViewById(R.id.btn_Favorite);
        // Built in labelAndIcon's form. The add state pairs txt_addFav with ic_favorite, and the
        // remove state pairs txt_removeFav with ic_favorited.
        String add = content.getString(R.string.txt_addFav) + " " + R.mipmap.ic_favorite;
        String remove = content.getString(R.string.txt_removeFav) + " " + R.mipmap.ic_favorited;
        assertEquals(add, labelAndIcon(favorite));

        Screens.click(content, R.id.btn_Favorite);
        // Row 0, column 1 of the favorites query is the stored title.
        assertEquals("نوێژ: دەقی ٣", MainActivity.database.queryFavorites().getValue(0, 1));
        assertEquals(remove, labelAndIcon(favorite));

        // Opened again, the item shows that it is a favorite
        content.finish();
        ContentActivity again = Screens.openItem(main, R.id.recycler_view, 0);
        FloatingActionButton favoriteAgain = again.findViewById(R.id.btn_Favorite);
        assertEquals(remove, labelAndIcon(favoriteAgain));

        Screens.click(again, R.id.btn_Favorite);
        // An empty column 1 means no favorite rows remain.
        assertEquals(0, MainActivity.database.queryFavorites().getColumn(1).length);
        assertEquals(add, labelAndIcon(favoriteAgain));
    }

    @Test
    public void myAppsOpensTheStoreAndAboutOpensTheAboutScreen() {
        Screens.click(content, R.id.btn_Myapps);
        // Taken from the next started intent, so this check must come before the About button
        // starts another one.
        Screens.assertViewStarted("https://play.google.com/store/search?q=pub:SampleDevGroup");

        Screens.click(content, R.id.btn_about);
        Screens.next(About_activity.class);
    }
}
