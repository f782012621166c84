/*
 * Applies the andika font from resources in the constructor used for XML inflation, so each
 * instance placed in a layout draws its text with that typeface.
 */
package com.norvato.funnyjokes.banta;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.norvato.funnyjokes.R;

/**
 * A TextView that always draws in the andika font.
 */
public class CustomFontview extends AppCompatTextView {

    public CustomFontview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ResourcesCompat.getFont(context, R.font.andika));
    }
}
