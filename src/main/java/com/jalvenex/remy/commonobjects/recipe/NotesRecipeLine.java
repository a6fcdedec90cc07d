/*
 * A recipe line carrying only free text, with all state held in SettableThingWithText.
 */
package com.jalvenex.remy.commonobjects.recipe;

import com.lanlaria.speechcommon.text.objects.SettableThingWithText;

public class NotesRecipeLine extends SettableThingWithText
{
    public NotesRecipeLine(String text) {
        super(text);
    }
}
