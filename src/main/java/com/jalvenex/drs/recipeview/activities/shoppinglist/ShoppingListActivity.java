/*
 * Shows a shopping list screen on top of a speech-capable base activity. onCreate inflates the
 * layout and looks up the list fragment the layout declares. It then builds a list of three fixed
 * items and hands it to that fragment, which renders the item descriptions. When speech or direct
 * speech is unavailable, the base class's callbacks here only log a message. When text-to-speech
 * initialises successfully, the base handling runs first and then this activity's own hook.
 */
package com.jalvenex.drs.recipeview.activities.shoppinglist;

import android.database.Cursor;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;

import com.jalvenex.drs.MenuCustomizer;
import com.jalvenex.drs.recipeview.activities.follow.SpeechRecognizingAndSpeakingActivity;
import com.jalvenex.drs.recipeview.util.FragmentUtil;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.shoppinglist.ShoppingList;
import com.jalvenex.remy.commonobjects.shoppinglist.ShoppingListItem;

import java.util.List;

public class ShoppingListActivity extends SpeechRecognizingAndSpeakingActivity {


    /**
     * Log tag used by the speech-availability callbacks.
     */
    private static final String D_LOG = ShoppingListActivity.class.getName();
    private ShoppingList shoppingList;
    private Cursor cursor;

    private ShoppingListItemsFragment shoppingListFrag;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppinglistitems);

        FragmentUtil.showActionBarIfCan(this, R.id.ly_shoppinglist_actionbuttons);
        // The fragment is declared in the layout, so it can only be found after setContentView.
        // The cast requires frag_items to be a ShoppingListItemsFragment.
        shoppingListFrag = (ShoppingListItemsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_items);

        shoppingList = new ShoppingList();
        shoppingList.addItem("Eggs");
        shoppingList.addItem("Milk");
        shoppingList.addItem("Beans");

        // setShoppingList writes to the fragment's list view, so it must run after the fragment's
        // view exists, which the layout inflation above provides.
        shoppingListFrag.setShoppingList(shoppingList);
    }
    @Override
    protected void speechNotAvailable() {
        Log.d(D_LOG, "Speech not available");
    }

    @Override
    protected void directSpeechNotAvailable() {
        Log.d(D_LOG, "Direct speech not available");
    }

    @Override
    public void onSuccessfulInit(TextToSpeech textToSpeech) {
        super.onSuccessfulInit(textToSpeech);
        hookButtons();
    }

    private void hookButtons() {
        for (ShoppingListItem i : shoppingList.getItems(false))
        {

        }
    }

    private void setData() {

    }

    private void loadList() { }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        MenuCustomizer.customizeEdit(menu, this);
        // Returning true makes the menu be displayed.
        return true;
    }

    @Override
    protected void receiveWhatWasHeard(List<String> heard, float[] confidenceScores) {
 
    }
}
