/*
 * Makes a TextView with 18sp text centered both ways, which the list and recipe info dialogs pass
 * to setCustomTitle instead of a plain title.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class TitleViewGenerator
{
    public static TextView makeTitleView(Context finalContext, String title)
    {
        TextView titleWithWrap = new TextView(finalContext);
        titleWithWrap.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleWithWrap.setGravity(android.view.Gravity.CENTER_VERTICAL|android.view.Gravity.CENTER_HORIZONTAL);
        titleWithWrap.setText(title);
        return titleWithWrap;
    }
}
