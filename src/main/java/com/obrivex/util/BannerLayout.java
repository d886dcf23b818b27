package com.obrivex.util;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A container that fills the screen and holds the banner at one of nine places.
 */
public class BannerLayout extends RelativeLayout {
    public BannerLayout(Context context) {
        super(context);
    }

    /** The banner keeps its size from its RelativeLayout.LayoutParams and gets the two rules. */
    public void addBanner(View banner, HorizontalPosition horizontal, VerticalPosition vertical) {
        final LayoutParams layoutParams = (LayoutParams) banner.getLayoutParams();
        layoutParams.addRule(horizontal.rule);
        layoutParams.addRule(vertical.rule);
        addView(banner, layoutParams);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
