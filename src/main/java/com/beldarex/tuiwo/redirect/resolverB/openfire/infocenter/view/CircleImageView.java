/*
 * Adds no behaviour to RoundImageView; only the class name differs.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.view;

import android.content.Context;
import android.util.AttributeSet;

import com.beldarex.tuiwo.classroot.interface4.RoundImageView;

/**
 * The round head picture of the chat screens: RoundImageView under the name their layouts use.
 */
public class CircleImageView extends RoundImageView {
    /**
     * The two-argument constructor is the one that layout inflation calls.
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
