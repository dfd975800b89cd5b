/*
 * Lets the user choose a color style, a font and a text size on sample views, and stores them in
 * SharedPreferences. initViews reads the stored values, or writes defaults on first run. It then
 * labels the current choices and wires the sample views and the size bar. Clicks and bar moves
 * change only the fields here. saveSettings writes them back, asks the shared database to reload
 * its settings and closes the screen, on back press or the toolbar back button. MainActivity's
 * static fontLoader and database must already be set.
 */
package com.talrizo.fermude;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrizo.fermude.data.ToolbarHelper;
import com.talrizo.fermude.config.AppConstants;
import com.talrizo.fermude.config.FontKind;
import com.talrizo.fermude.config.ListType;

public class Setting_activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Clicks set colorStyle and fontStyle to "1", "2" or "3"; textSize is in sp.
     */
    int textSize;
    String colorStyle, fontStyle;
    SharedPreferences prefs;
    TextView sampleView;
    SeekBar sizeBar;

    private void initViews() {
        ToolbarHelper toolbarHelper = new ToolbarHelper(Setting_activity.this, ListType.Type_Normal);
        toolbarHelper.setTitle(getString(R.string.textSettings));


        prefs = getSharedPreferences(AppConstants.fermudaName, MODE_PRIVATE);
        // The presence of cssStyleKey alone decides whether settings exist; the other two keys
        // fall back to "1" and 15 if missing.
        if (prefs.contains(AppConstants.cssStyleKey)) {
            colorStyle = prefs.getString(AppConstants.cssStyleKey, "1");
            fontStyle = prefs.getString(AppConstants.fontKey, "1");
            textSize = prefs.getInt(AppConstants.sizeKey, 15);
        } else {
            colorStyle = "1";
            fontStyle = AppConstants.fontStyle;
            textSize = Integer.valueOf(AppConstants.defaultSize);

            // Defaults are written at once, so the next start takes the stored branch.
            SharedPreferences.Editor edit = prefs.edit();
            // Each put is committed on its own, synchronously, on the main thread.
            edit.putString(AppConstants.cssStyleKey, colorStyle).commit();
            edit.putString(AppConstants.fontKey, fontStyle).commit();
            edit.putInt(AppConstants.sizeKey, textSize).commit();
        }

        //--------------------  set font for selectors ---------------------------------------------
        for (int i = 0; i < styleLabelIds.length; i++) {
            TextView txt = findViewById(styleLabelIds[i]);
            txt.setTypeface(MainActivity.fontLoader.getTypeface(FontKind.kurdish5));
            styleLabels[i] = txt;
        }

        //show current settings----------------------------------------------------------------------
        if (colorStyle.equalsIgnoreCase("3"))
            styleLabels[0].setText(getString(R.string.textColorStyle) + getString(R.string.textStyleName3));
        else if (colorStyle.equalsIgnoreCase("2"))
            styleLabels[0].setText(getString(R.string.textColorStyle) + getString(R.string.textStyleName2));
        else
            styleLabels[0].setText(getString(R.string.textColorStyle) + getString(R.string.textStyleName1));

        if (fontStyle.equalsIgnoreCase("3"))
            styleLabels[2].setText(getString(R.string.textFontStyle) + getString(R.string.textFontName3));
        else if (fontStyle.equalsIgnoreCase("2"))
            styleLabels[2].setText(getString(R.string.textFontStyle) + getString(R.string.textFontName2));
        else
            styleLabels[2].setText(getString(R.string.textFontStyle) + getString(R.string.textFontName1));
        //--------------------  set different styles ---------------------------------------------
        for (int i = 0; i < sampleIds.length; i++) {
            TextView txt = findViewById(sampleIds[i]);
            txt.setTypeface(MainActivity.fontLoader.getTypeface(FontKind.kurdish5));
            txt.setTextColor(Color.parseColor(sampleColors[i]));
            txt.setOnClickListener(this);
        }

        //--------------------  set sizes ---------------------------------------------
        sizeBar = findViewById(R.id.seekBarSize);
        sampleView = findViewById(R.id.txtSizeExample);
        // The size sample shows the stored font through FontKind.forStyle.
        sampleView.setTypeface(MainActivity.fontLoader.getTypeface(FontKind.forStyle(fontStyle)));

        // The listener is attached after setProgress, so this first value is not passed through
        // the 15 minimum.
        sizeBar.setProgress(textSize);
        sampleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        styleLabels[1].setText(getString(R.string.textSizeStyle) + textSize);

        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Sizes below 15 are raised to 15: progress 9 gives 15, while progress 22 stays
                // 22.
                if (progress < 15)
                    textSize = 15;
                else
                    textSize = progress;

                sampleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                styleLabels[1].setText(getString(R.string.textSizeStyle) + textSize);
            }
        });

        //------------------------------------------------------------------
        final HorizontalScrollView hz1 = findViewById(R.id.hz1);
        final HorizontalScrollView hz2 = findViewById(R.id.hz2);

        // Both scroll rows are scrolled to their right end after a 100 ms delay, once this method
        // has returned and the views have been laid out.
        hz1.postDelayed(new Runnable() {
            @Override
            public void run() {
                hz1.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100L);

        hz2.postDelayed(new Runnable() {
            @Override
            public void run() {
                hz2.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100L);

        View btnBack = findViewById(R.id.btn_Back_Main);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveSettings already calls finish; if it throws, the screen still closes.
                try {
                    saveSettings();
                    finish();
                } catch (Exception e) {
                    finish();
                }
            }
        });
    }

    /**
     * Filled in initViews from styleLabelIds.
     */
    TextView[] styleLabels = new TextView[3];
    int[] styleLabelIds = {R.id.txtColorStyle, R.id.txtSizeStyle, R.id.txtFontStyle};

    int[] sampleIds = {
            R.id.style_1, R.id.style_2, R.id.style_3,
            R.id.describe1, R.id.describe11, R.id.describe111,
            R.id.describe2, R.id.describe22, R.id.describe222,
            R.id.txtSizeExample,
            R.id.txtFont1, R.id.txtFont2, R.id.txtFont3};

    /**
     * Colors as hex strings for Color.parseColor, one per entry in sampleIds.
     */
    String[] sampleColors = {"#000000", "#000000", "#000000",
            "#A52A2A", "#A52A2A", "#08892F",
            "#05454D", "#6B6C0A", "#000000",
            "#000000",
            "#000000", "#000000",
            "#371B1B"};

    /**
     * Writes all three values, then calls reloadSettings on the shared database so it picks up the
     * new values, then closes the screen.
     */
    private void saveSettings() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(AppConstants.cssStyleKey, colorStyle).commit();
        edit.putString(AppConstants.fontKey, fontStyle).commit();
        edit.putInt(AppConstants.sizeKey, textSize).commit();
        MainActivity.database.reloadSettings();
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called; the finish in saveSettings closes the screen instead.
        saveSettings();
    }

    @Override
    public void onClick(View view) {
        // Three views per color style map to one value: style_1, describe1 and describe2 give "1",
        // and so on. Each font choice also updates the size sample: "1" kurdish5, "2" kurdish4,
        // "3" kurdish3. Other ids, such as txtSizeExample, change nothing.
        switch (view.getId()) {
            case R.id.style_1:
            case R.id.describe1:
            case R.id.describe2:
                styleLabels[0].setText(getString(R.string.textColorStyle) + getString(R.string.textStyleName1));
                colorStyle = "1";
                break;

            case R.id.style_2:
            case R.id.describe11:
            case R.id.describe22:
                styleLabels[0].setText(getString(R.string.textColorStyle) + getString(R.string.textStyleName2));
                colorStyle = "2";
                break;

            case R.id.style_3:
            case R.id.describe111:
            case R.id.describe222:
                styleLabels[0].setText(getString(R.string.textColorStyle) + getString(R.string.textStyleName3));
                colorStyle = "3";
                break;

            case R.id.txtFont1:
                styleLabels[2].setText(getString(R.string.textFontStyle) + " " + getString(R.string.textFontName1));
                sampleView.setTypeface(MainActivity.fontLoader.getTypeface(FontKind.kurdish5));
                fontStyle = "1";
                break;
            case R.id.txtFont2:
                styleLabels[2].setText(getString(R.string.textFontStyle) + " " + getString(R.string.textFontName2));
                sampleView.setTypeface(MainActivity.fontLoader.getTypeface(FontKind.kurdish4));
                fontStyle = "2";
                break;
            case R.id.txtFont3:
                styleLabels[2].setText(getString(R.string.textFontStyle) + " " + getString(R.string.textFontName3));
                sampleView.setTypeface(MainActivity.fontLoader.getTypeface(FontKind.kurdish3));
                fontStyle = "3";
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }

}
