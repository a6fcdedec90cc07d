/*
 * Decides, for each incoming recipe, whether to save it into a RecipeRepository, and keeps totals
 * across calls. When a recipe with the same name is already stored, an AlreadyHasRecipeCallback
 * chooses to overwrite, skip, copy or stop. The imported count and the skipped names build up over
 * every saveRecipeOrNot call on one instance. After each call the summary text is rebuilt from
 * those totals, and the boolean result tells the caller whether to go on importing.
 */
package com.jalvenex.remy.reciperepository.importing;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.RecipeRepository;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SaveOrNotLogic
{
    private static final Logger logger = Logger.getLogger(SaveOrNotLogic.class.getName());
    private String resultMessage;
    
    /**
     * Both tallies build up over every saveRecipeOrNot call on this instance and nothing here
     * resets them.
     */
    private int                  numImported        = 0;
    private List<String>         recipeNamesSkipped = new ArrayList<String>();
    
    public SaveOrNotLogic()
    {
        
    }
    
    public boolean importedSome()
    {
        return numImported > 0;
    }
    
    public boolean saveRecipeOrNot(Recipe recipeToSave, RecipeRepository toImportInto, AlreadyHasRecipeCallback whenHave)
    {
        logger.debug("deciding whether or not to save: " + recipeToSave.getName());
        boolean continueImporting = true;
        
        Recipe existing = null;
        if (toImportInto.hasRecipe(recipeToSave.getName()))
        {
            logger.debug("already have the recipe");
            existing = toImportInto.getRecipe(recipeToSave.getName());
            // The callback picks the action for a name clash. A value that matches none of the
            // four branches saves nothing, counts nothing and lets importing continue.
            AlreadyHasRecipeCallback.WhatToDoWhenAlreadyExist exists = whenHave.whenAlreadyHave(existing, recipeToSave);
            if (exists == AlreadyHasRecipeCallback.WhatToDoWhenAlreadyExist.OVERWRITE)
            {
                logger.debug("deleting existing");
                // OVERWRITE deletes the stored recipe before saving the new one, while COPY below
                // saves without deleting anything.
                toImportInto.deleteRecipe(existing);
                logger.debug("overwrite old recipe");
                toImportInto.saveRecipe(recipeToSave);
                numImported++;
            }
            else if (exists == AlreadyHasRecipeCallback.WhatToDoWhenAlreadyExist.SKIP)
            {
                logger.debug("don't overwrite");
                recipeNamesSkipped.add(recipeToSave.getName());
            }
            else if (exists == AlreadyHasRecipeCallback.WhatToDoWhenAlreadyExist.COPY)
            {
                logger.debug("save as copy, will show up as just the same name");
                toImportInto.saveRecipe(recipeToSave);
                numImported++;
            }
            else if (exists == AlreadyHasRecipeCallback.WhatToDoWhenAlreadyExist.STOP)
            {
                logger.debug("said to stop");
                // STOP saves nothing, and it is the only branch that returns false.
                continueImporting = false;
            }
        }
        else
        {
            logger.debug("saved new recipe");
            numImported++;
            toImportInto.saveRecipe(recipeToSave);
        }
        
        // The message is rebuilt after every call, STOP included, so after any call it shows the
        // totals so far; before the first call it is null.
        setResultMessage(getSaveResultMessageForImportTried());
        
        return continueImporting;
        
    }
    
    public int getNumImported()
    {
        return numImported;
    }
    
    public List<String> getRecipeNamesSkipped()
    {
        // Returns the live list, so any change a caller makes to it shows up in later messages.
        return recipeNamesSkipped;
    }

    public void setResultMessage(String resultMessage)
    {
        this.resultMessage = resultMessage;
    }

    public String getSaveResultMessage()
    {
        return resultMessage;
    }

    /**
     * Example: with 2 imported and "soup" skipped, this gives "2 recipes imported.\nsoup not
     * imported because it already exists. \n"; with nothing skipped it is the first sentence
     * alone.
     */
    public String getSaveResultMessageForImportTried()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(getNumImported()).append(" recipes imported.");
        if(!getRecipeNamesSkipped().isEmpty())
        {
            sb.append("\n");
            for(String recipeSkipped  : getRecipeNamesSkipped())
            {
                sb.append(recipeSkipped).append(" not imported because it already exists. ").append("\n"); 
            }
            
        }
        return sb.toString();
    }
    
}
