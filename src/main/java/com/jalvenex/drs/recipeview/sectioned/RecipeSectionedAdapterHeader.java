/*
 * Supplies the header views for the sectioned list in the base adapter, one per caption. When it
 * gets a null convertView, it inflates the header layout and uses the text view inside it. When
 * convertView is already a TextView, it reuses it. Either way, the caption is set on that TextView
 * and the TextView is returned, so a later call is offered it back and takes the reuse path.
 */
package com.jalvenex.drs.recipeview.sectioned;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvenex.drsapplib.R;

import org.apache.log4j.Logger;

public class RecipeSectionedAdapterHeader extends SectionedAdapter  {

    private static final Logger logger = Logger.getLogger(RecipeSectionedAdapterHeader.class.getName());

    /**
     * Returns the activity passed to the constructor.
     */
    public Context getContext() {
        return context;
    }

    private Activity context;


    public RecipeSectionedAdapterHeader(Activity context) {
        this.context = context;
    }

    @Override
    protected View getHeaderView(String caption, int index, View convertView,
                                 ViewGroup parent) {
        // A non-null convertView that is not a TextView is returned unchanged, without the caption
        // being set.
        if (convertView == null || convertView instanceof TextView) {
            logger.debug("header view: " + caption);
            TextView result;
            if (convertView == null) {
                logger.debug("making view");
                // The layout is inflated with no parent. Only the TextView found inside it is kept
                // and returned, not the layout root.
                View layoutView = context.getLayoutInflater().inflate(R.layout.listheaderlayout, null);
                result = (TextView)layoutView.findViewById(R.id.tv_recipeHeaderText);

            }
            else if (convertView instanceof TextView) {
                logger.debug("was a text view");
                result = (TextView)convertView;

            }
            else {
                logger.debug("null view, was class: " + convertView.getClass().getSimpleName());
                View layoutView = context.getLayoutInflater().inflate(R.layout.listheaderlayout, null);
                result = (TextView)layoutView.findViewById(R.id.tv_recipeHeaderText);
            }

            result.setText(caption);
            logger.debug("set caption: " + caption);
            convertView = result;
        }

        return (convertView);
    }
}
