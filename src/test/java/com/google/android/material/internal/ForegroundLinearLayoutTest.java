/*
 * Renders a ForegroundLinearLayout into a 200 x 100 bitmap and checks two things: where its 48 px
 * bottom|right foreground is placed, and which colour ends up on top. The draw helper builds,
 * measures, lays out and draws the layout in that order. It asserts the foreground bounds before
 * returning the bitmap, so each test only picks the foregroundInsidePadding value and probes
 * pixels. With "true" the foreground sits against the view's outer corner; with "false" it is
 * pulled in by the 10 px padding.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.talrizo.fermude.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForegroundLinearLayoutTest {

    /** A 200 x 100 layout, padding 10, filled by a blue child, with a 48 px foreground at bottom|right. */
    private static Bitmap draw(String insidePadding, Rect expectedBounds) {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ForegroundLinearLayout layout = new ForegroundLinearLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.foreground, "@drawable/ic_actionmenu")
                .addAttribute(android.R.attr.foregroundGravity, "bottom|right")
                .addAttribute(R.attr.foregroundInsidePadding, insidePadding)
                .build());
        layout.setPadding(10, 10, 10, 10);
        View child = new View(context);
        child.setBackgroundColor(Color.BLUE);
        layout.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 100);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        // Expected bounds follow from the 200 x 100 box. For the whole view, 200 - 48 = 152 and
        // 100 - 48 = 52. Inside the padding, 190 - 48 = 142 and 90 - 48 = 42.
        assertEquals(expectedBounds, layout.getForeground().getBounds());
        return bitmap;
    }

    @Test
    public void paintsTheForegroundOverItsChildrenAtTheGravityInTheWholeView() {
        Bitmap bitmap = draw("true", new Rect(152, 52, 200, 100));
        // The placeholder's white bar (8..40 x 12..36) covers the child there
        assertEquals(Color.WHITE, bitmap.getPixel(176, 76));
        // The child spans 10 to 190 across and 10 to 90 down, so (20, 20) shows the child and no
        // foreground.
        assertEquals(Color.BLUE, bitmap.getPixel(20, 20));
    }

    @Test
    public void keepsTheForegroundInsideThePaddingWhenAsked() {
        Bitmap bitmap = draw("false", new Rect(142, 42, 190, 90));
        // (166, 66) is 24 px into the drawable from its corner at (142, 42). That is the same
        // offset that hits the white bar in the first test.
        assertEquals(Color.WHITE, bitmap.getPixel(166, 66));
        // (186, 86) lies inside the foreground's bounds but outside its white bar, so the blue
        // child still shows there.
        assertEquals(Color.BLUE, bitmap.getPixel(186, 86));
    }
}
