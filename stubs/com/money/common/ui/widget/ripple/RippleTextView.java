package com.money.common.ui.widget.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stands in for the maker's shared RippleTextView (com.money.common): a TextView that shows a
 * touch ripple clipped to a mask drawable.
 */
public class RippleTextView extends TextView {

    public RippleTextView(Context context) {
        super(context);
    }

    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The ripple is drawn over the text, inside the shape of the given drawable. */
    public void setMask(int maskRes) {
        setClickable(true);
        setForeground(new RippleDrawable(ColorStateList.valueOf(0x33000000), null,
                getContext().getResources().getDrawable(maskRes, getContext().getTheme())));
    }
}
