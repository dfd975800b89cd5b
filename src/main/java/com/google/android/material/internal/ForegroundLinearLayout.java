/*
 * A LinearLayoutCompat that paints one foreground Drawable over its children, placed inside the
 * view by a gravity value. The constructor reads the gravity, the drawable and the inside-padding
 * flag from styled attributes, and setForeground wires the drawable's callback and drawable state
 * to this view. onSizeChanged and onLayout raise boundsChanged, and draw recomputes the drawable's
 * bounds only while that flag is set, then paints it after super.draw so it lands on top of the
 * children. State, jump and hotspot changes on the view are forwarded to the drawable.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R.styleable;

public class ForegroundLinearLayout extends LinearLayoutCompat {
    /**
     * The drawable painted over the children; when it is null, setForeground sets willNotDraw back
     * to true.
     */
    private Drawable foregroundDrawable;
    /**
     * Container rectangle in view-local coordinates, refilled in draw whenever boundsChanged is
     * set.
     */
    private final Rect selfBounds = new Rect();
    /**
     * Output rectangle of Gravity.apply, handed to the foreground's setBounds.
     */
    private final Rect overlayBounds = new Rect();
    /**
     * FILL stretches the foreground over the whole container rectangle, whatever its intrinsic
     * size.
     */
    private int gravity = Gravity.FILL;
    protected boolean foregroundInsidePadding = true;
    /**
     * Raised by onSizeChanged and onLayout and cleared by draw, so bounds are recomputed once per
     * size or layout change.
     */
    boolean boundsChanged = false;

    public ForegroundLinearLayout(Context context) {
        this(context, null);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle is passed as the default style attribute, with no default style resource.
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, styleable.ForegroundLinearLayout, defStyle, 0);
        gravity = a.getInt(styleable.ForegroundLinearLayout_android_foregroundGravity, gravity);

        Drawable d = a.getDrawable(styleable.ForegroundLinearLayout_android_foreground);
        if (d != null) {
            // Routed through setForeground so the callback, drawable state and willNotDraw flag
            // are set up as well.
            setForeground(d);
        }

        foregroundInsidePadding = a.getBoolean(styleable.ForegroundLinearLayout_foregroundInsidePadding, true);

        a.recycle();
    }

    @Override
    public int getForegroundGravity() {
        return gravity;
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        if (gravity != foregroundGravity) {
            // Fills in missing axes, so BOTTOM becomes BOTTOM|START and 0 becomes START|TOP.
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            gravity = foregroundGravity;

            if ((gravity == Gravity.FILL) && (foregroundDrawable != null)) {
                Rect padding = new Rect();
                foregroundDrawable.getPadding(padding);
            }

            requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Claiming the foreground lets its invalidateSelf and scheduling calls reach this view;
        // without it, its animations would not redraw.
        return super.verifyDrawable(who) || (who == foregroundDrawable);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foregroundDrawable != null) foregroundDrawable.jumpToCurrentState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foregroundDrawable != null && foregroundDrawable.isStateful()) {
            foregroundDrawable.setState(getDrawableState());
        }
    }

    @Override
    public Drawable getForeground() {
        return foregroundDrawable;
    }

    @Override
    public void setForeground(Drawable drawable) {
        if (foregroundDrawable != drawable) {
            if (foregroundDrawable != null) {
                // Detaches the old drawable so it can no longer invalidate or schedule work on
                // this view.
                foregroundDrawable.setCallback(null);
                unscheduleDrawable(foregroundDrawable);
            }

            foregroundDrawable = drawable;

            if (drawable != null) {
                // A layout with willNotDraw set may skip draw, which would leave the foreground
                // unpainted.
                setWillNotDraw(false);

                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
                if (gravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        boundsChanged = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR keeps a true set by onSizeChanged even when this layout pass reports no change.
        boundsChanged |= changed;
    }

    @Override
    public void draw(Canvas canvas) {
        // The children are painted first, so the foreground drawn below covers them.
        super.draw(canvas);

        Drawable foreground = foregroundDrawable;
        if (foreground != null) {
            if (boundsChanged) {
                boundsChanged = false;
                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                if (foregroundInsidePadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    // With w=200, h=100 and padding 10 on each side, the container becomes (10,
                    // 10, 190, 90).
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
                }

                // Places a rectangle of the drawable's intrinsic size inside selfBounds by
                // gravity; with FILL it takes the whole container.
                Gravity.apply(gravity, foreground.getIntrinsicWidth(),
                        foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            foreground.draw(canvas);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (foregroundDrawable != null) {
            // Passes the touch point on, so a hotspot-aware drawable such as a ripple starts where
            // the user touched.
            foregroundDrawable.setHotspot(x, y);
        }
    }
}
