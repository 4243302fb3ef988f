/*
 * Collects colors, line height, inset, margins and gravity for a RecyclerView background. applyTo
 * installs a CalloutDrawable built from this style and may pad the view. The constructor fills the
 * colors and sizes from resources but leaves gravity and absoluteGravity at zero, and applyTo
 * throws while either is zero. resolveGravity (or setGravity) and then updateAbsoluteGravity must
 * therefore run first, because updateAbsoluteGravity reads gravity.
 */
package com.welrevex.mvi.view;

import android.content.Context;
import android.view.Gravity;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrevex.mvi.R;

public final class RecyclerDividerStyle {
    /**
     * Holds the axis the line is centred on, as computed by updateAbsoluteGravity from gravity. It
     * stays zero until that method has run.
     */
    public int absoluteGravity;
    /**
     * Holds the edge as a Gravity constant such as LEFT, RIGHT, TOP or BOTTOM. It stays zero until
     * resolveGravity or setGravity sets it.
     */
    public int gravity;
    public int color;
    public int colorLight;
    public int lineHeight;
    public int inset;
    public int topInset;
    public int marginLeft;
    public int marginTop;

    public final int getTopInset() {
        return this.topInset;
    }

    public final void setTopInset(int topInset) {
        this.topInset = topInset;
    }

    public final int getMarginLeft() {
        return this.marginLeft;
    }

    public final void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public final int getMarginTop() {
        return this.marginTop;
    }

    public final void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public final void updateAbsoluteGravity() {
        // Gravity.CENTER has no start or end bits, so getAbsoluteGravity returns it unchanged as
        // 17 in either layout direction. The switch below then decides the axis.
        int _absoluteGravity = Gravity.getAbsoluteGravity(Gravity.CENTER, this.context.getResources().getConfiguration().getLayoutDirection());
        if (_absoluteGravity == Gravity.CENTER) {
            // Gravity LEFT or RIGHT gives CENTER_VERTICAL (16), and TOP or BOTTOM gives
            // CENTER_HORIZONTAL (1). Any other gravity, including the unset 0, keeps 17.
            switch(this.gravity) {
                case Gravity.LEFT:
                case Gravity.RIGHT:
                    _absoluteGravity = Gravity.CENTER_VERTICAL;
                    break;
                case Gravity.TOP:
                case Gravity.BOTTOM:
                    _absoluteGravity = Gravity.CENTER_HORIZONTAL;
            }
        }

        // 16 and 1 pass through. A kept 17 reaches default and throws, so calling this before
        // gravity is set fails.
        switch(_absoluteGravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
                switch(this.gravity) {
                    case Gravity.LEFT:
                    case Gravity.RIGHT:
                        throw new IllegalArgumentException("are you ok?");
                }
                break;
            case Gravity.CENTER_VERTICAL:
                break;
            case Gravity.TOP:
            case Gravity.BOTTOM:
                switch(this.gravity) {
                    case Gravity.TOP:
                    case Gravity.BOTTOM:
                        throw new IllegalArgumentException("are you ok?");
                }
            case Gravity.CENTER_HORIZONTAL:
                break;
            default:
                throw new IllegalArgumentException("are you ok?");
        }

        // applyTo checks this stored value against zero.
        this.absoluteGravity = _absoluteGravity;
    }

    /**
     * Supplies resources and the layout direction; it is held for the object's whole lifetime.
     */
    public final Context context;

    public final void resolveGravity() {
        // Gravity.TOP carries no start or end bits, so the result is 48 (TOP) in both layout
        // directions. That value lands in the first case group and is stored.
        int _gravity = Gravity.getAbsoluteGravity(Gravity.TOP, this.context.getResources().getConfiguration().getLayoutDirection());
        switch(_gravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
            case Gravity.TOP:
            case Gravity.BOTTOM:
                this.gravity = _gravity;
                return;
            default:
                throw new IllegalArgumentException("are you ok?");
        }
    }

    public final int getGravity() {
        return this.gravity;
    }

    public final void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final int getLineHeight() {
        return this.lineHeight;
    }

    public final void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public final int getColorLight() {
        return this.colorLight;
    }

    public final void setColorLight(int colorLight) {
        this.colorLight = colorLight;
    }

    public final int getInset() {
        return this.inset;
    }

    public final void setInset(int inset) {
        this.inset = inset;
    }

    public final int getAbsoluteGravity() {
        return this.absoluteGravity;
    }

    public final void setAbsoluteGravity(int absoluteGravity) {
        this.absoluteGravity = absoluteGravity;
    }

    public final void applyTo(RecyclerView rv) {
        // Zero means unset. The constructor leaves both fields at zero, so the gravity methods
        // must have run before this call.
        if (this.gravity == 0 || this.absoluteGravity == 0) {
            throw new IllegalArgumentException("are you ok?");
        } else {
            // Replaces any existing background with a drawable built from this style.
            rv.setBackground(new CalloutDrawable(this));
            // Only apply default padding when the view has none of its own
            if ((this.inset > 0 || this.topInset > 0) && rv.getPaddingTop() == 0 && rv.getPaddingBottom() == 0 && rv.getPaddingLeft() == 0 && rv.getPaddingRight() == 0) {
                // Top padding stacks topInset on top of inset. For example, inset 4 and topInset
                // 12 give left 4, top 16, right 4 and bottom 4.
                int inset = this.inset;
                rv.setPadding(inset, this.topInset + inset, inset, inset);
            }

        }
    }

    public RecyclerDividerStyle(Context context) {
        super();
        this.context = context;
        this.color = ContextCompat.getColor(this.context, R.color.black);
        this.colorLight = ContextCompat.getColor(this.context, R.color.black20);
        // getDimension returns pixels as a float, and the int cast truncates it; 10.5 becomes 10.
        this.topInset = (int) this.context.getResources().getDimension(R.dimen.dp_6);
        this.lineHeight = (int)this.context.getResources().getDimension(R.dimen.dp_4);
        this.inset = 0;
        this.marginLeft = 0;
        this.marginTop = 0;
        this.gravity = 0;
        this.absoluteGravity = 0;
    }
}
