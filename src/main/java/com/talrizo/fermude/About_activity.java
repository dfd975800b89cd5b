/*
 * A static about screen that puts four fixed strings into four TextViews in one shared typeface
 * and wires two contact buttons and a back button. onCreate inflates the layout, sets the toolbar
 * title and then runs setupViews. texts and textViewIds are matched by index.
 */
package com.talrizo.fermude;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrizo.fermude.config.FontKind;
import com.talrizo.fermude.config.ListType;
import com.talrizo.fermude.data.ToolbarHelper;

public class About_activity extends AppCompatActivity {

    /**
     * Read by index in setupViews, so entry i goes into the view textViewIds[i].
     */
    String[] texts = {"\u0628\u0647\u200c\u0631\u0646\u0627\u0645\u0647\u200c\u06cc \u0641\u0647\u200c\u0631\u0645\u0648\u0648\u062f\u0647\u200c \u0648\u0647\u200c\u0634\u0627\u0646\u06cc 1.6",

            "\u067e\u0631\u06c6\u0698\u0647\u200c :\n" +
                    "\u067e\u0647\u200c\u0631\u0647\u200c\u067e\u06ce\u062f\u0631\u0627\u0648\u0647\u200c \u0644\u0647\u200c\u0644\u0627\u06cc\u0647\u200c\u0646 \u06af\u0631\u0648\u067e\u06cc\n" +
                    "SampleDevGroup\n\n" +
                    "\u067e\u0631\u06c6\u06af\u0631\u0627\u0645\u0633\u0627\u0632 :\n" +
                    "Alex Doe",

            "\u0633\u0647\u200c\u0631\u0686\u0627\u0648\u0647 \u200c:\n" +
                    "hadith-source.example\n" +
                    "hadith-texts.example",

            "\u067e\u0647\u200c\u06cc\u0648\u0647\u200c\u0646\u062f\u06cc :\n" +
                    "contact@sampledevgroup.example\n" +
                    "Fb.com/SampleDevGroup"
    };

    /**
     * The loop in setupViews indexes texts with these positions, so texts must have at least this
     * many entries.
     */
    int[] textViewIds = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4};
    /**
     * Both buttons are handled by ContactClickListener, which tells them apart by view id.
     */
    int[] buttonIds = {R.id.call_fb, R.id.call_email};


    /**
     * Every id in buttonIds shares one ContactClickListener.
     */
    private void setupViews() {
        // Setup text
        TextView txt;
        for (int i = 0; i < textViewIds.length; i++) {
            txt = findViewById(textViewIds[i]);

            // Relies on MainActivity.fontLoader having been set before this screen opens; calling
            // getTypeface on a null value would throw here.
            txt.setTypeface(MainActivity.fontLoader.getTypeface(FontKind.kurdish4));
            txt.setText(texts[i]);
        }

        // Setup click actions
        for (int i = 0; i < buttonIds.length; i++) {
            // Each button gets its own listener instance, but every instance runs the same id
            // switch.
            findViewById(buttonIds[i]).setOnClickListener(new ContactClickListener());
        }

        // Back button action
        findViewById(R.id.btn_Back_Main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity returns to the screen that started it.
                finish();
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setupViews, because findViewById searches it.
        setContentView(R.layout.activity_about);

        // Toolbar
        ToolbarHelper toolbarHelper = new ToolbarHelper(this, ListType.Type_Normal);
        toolbarHelper.setTitle(getString(R.string.txt_about));

        // Setup controls
        this.setupViews();
    }

    /*
    Repeated actions for clicks
     */
    private class ContactClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Only the two contact ids act; any other id falls to default and does nothing.
            switch (view.getId()) {

                default:
                    break;

                case R.id.call_fb:
                    // ACTION_VIEW with an https URI hands the link to whichever app handles web
                    // pages.
                    Intent openFacebook = new Intent(Intent.ACTION_VIEW);
                    openFacebook.setData(Uri.parse("https://www.facebook.com/SampleDevGroup"));
                    startActivity(openFacebook);
                    break;

                case R.id.call_email:
                    // ACTION_SEND with a recipient array and a prefilled body; startActivity
                    // throws ActivityNotFoundException when no installed app resolves the intent.
                    Intent sendMail = new Intent(Intent.ACTION_SEND);
                    sendMail.setType("plain/text");
                    sendMail.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@sampledevgroup.example"});
                    sendMail.putExtra(Intent.EXTRA_TEXT, "please write your message here");
                    startActivity(sendMail);
                    break;


            }
        }
    }
}
