/*
 * Pairs a section name with the views that make up that section. The list constructor stores the
 * given list as is, without copying it. The varargs constructor wraps the array with
 * Arrays.asList, which gives a fixed-size list. The private helpers set rounded backgrounds on the
 * first and last views.
 */
package com.jalvenex.drs.recipeview.sectioned;

import android.view.View;

import com.jalvenex.drsapplib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NamedGroupOfViews {
    private String name;
    private List<View> views;


    public NamedGroupOfViews(String name) {
        this(name, new ArrayList<View>());
    }

    public NamedGroupOfViews(String name, List<View> views) {
        this.name = name;
        this.views = views;
    }

    public NamedGroupOfViews(String name, View... views) {
        this(name, Arrays.asList(views));
    }

    /**
     * With zero views, nothing happens. With one view, it gets a background rounded at top and
     * bottom. With three views, the first gets a rounded top and the third a rounded bottom.
     */
    private void roundFirstAndLastOrDoubleRoundIfOne() {
        int sz = views.size();
        if (sz != 0) {
            if (sz == 1) {
                views.get(0).setBackgroundResource(R.layout.roundtopbottom);
            }
            else {
                views.get(0).setBackgroundResource(R.layout.roundtop);
                roundLast();
            }
        }
    }

    private void roundLast() {
        views.get(views.size() - 1).setBackgroundResource(R.layout.roundbottom);
    }

    public String getName() {
        return name;
    }

    public List<View> getViews() {
        return views;
    }
}
