/*
 * Builds background drawables for selectable views: a filled rectangle with small rounded corners,
 * wrapped in a touch ripple on Lollipop and later. createSelectableBackground picks the branch by
 * API level and takes the ripple tint from the theme; both branches share createRoundedDrawable
 * for the fill.
 */
package com.norvato.funnyjokes.banta;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.annotation.RequiresApi;

import com.norvato.funnyjokes.R;

class RippleUtils {
    /**
     * Takes no dp argument and always converts a fixed 2 dp, rounding half up; at density 3.0 that
     * is (int)(6.5) = 6 px.
     */
    private static int dpToPx(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return  (int) (density * 2 + 0.5f);
    }

    static Drawable createSelectableBackground(Context context, int backgroundColor) {
        int corner = RippleUtils.dpToPx(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return createRoundedDrawable(backgroundColor,corner);
        }else
        {
            // Fallback tint for themes that do not resolve colorControlHighlight; when the
            // attribute resolves, tv.data replaces it.
            int rippleColor = Color.parseColor("#88CCCCCC");
            Resources.Theme theme = context.getTheme();
            TypedValue tv = new TypedValue();
            if (theme.resolveAttribute(R.attr.colorControlHighlight, tv, true)) {
                rippleColor = tv.data;
            }
            return createRippleDrawable(backgroundColor, rippleColor,corner);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static Drawable createRippleDrawable(int backgroundColor, int rippleColor,int corner) {
            // The rounded drawable is the content layer, and because no mask is passed the ripple
            // is confined by that content.
            return new RippleDrawable(ColorStateList.valueOf(rippleColor),
                                        createRoundedDrawable(backgroundColor,corner),null);
    }


    @SuppressLint("WrongConstant")
    private static Drawable createRoundedDrawable(int color,int corner) {
        GradientDrawable result = new GradientDrawable();
        result.setShape(GradientDrawable.RECTANGLE);
        result.setCornerRadius(corner);
        result.setColor(color);
        return result;
    }
}
