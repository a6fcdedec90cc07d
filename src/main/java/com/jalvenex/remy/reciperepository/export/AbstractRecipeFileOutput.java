/*
 * Writes one recipe per visit to a file named after the recipe under a root directory, and leaves
 * the format to subclasses. visit builds the path, refuses any path that resolves outside the
 * root, opens a UTF-8 PrintWriter, passes it to writeRecipe and then closes it.
 */
package com.jalvenex.remy.reciperepository.export;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.RecipeVisitor;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import org.apache.log4j.Logger;

public abstract class AbstractRecipeFileOutput implements RecipeVisitor {
    private final static Logger logger = Logger.getLogger(AbstractRecipeFileOutput.class.getName());

    private String rootDir;
    private String fileExt;


    public AbstractRecipeFileOutput(String rootDir, String fileExt) {
        this.rootDir = rootDir;
        this.fileExt = fileExt;
    }
    
    /**
     * If the path cannot be resolved or the file cannot be opened, the failure is logged and the
     * visit ends without writing, so writeRecipe only ever receives an open writer.
     */
    public void visit(Recipe recipe) {

        String fileName = getPathToStore(recipe);
        PrintWriter writer;
        try {
            if (!isInsideRootDir(fileName)) {
                logger.error("storage of recipe: " + recipe.getName() + " to path: " + fileName
                        + " failed, path is outside of: " + rootDir);
                return;
            }
            writer = new PrintWriter(fileName, "UTF-8");
        } catch (IOException e) {
            logger.error("storage of recipe: " + recipe.getName() + " to path: " + fileName + " failed.", e);
            return;
        }

        writeRecipe(writer, recipe);

        writer.close();
        
        logger.debug("output recipe to: " + fileName);

    }

    private String getPathToStore(Recipe recipe) {
        return rootDir + File.separator + recipe.getName() + "." + fileExt;
    }

    private boolean isInsideRootDir(String fileName) throws IOException {
        String base = new File(rootDir + File.separator).getCanonicalPath();
        // The trailing separator stops a sibling such as "out2" from matching root "out". A recipe
        // named "../x" gives "out/../x.txt", whose canonical path lies outside "out/", so it is
        // refused.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        String target = new File(fileName).getCanonicalPath();
        return target.startsWith(prefix);
    }
   

    protected abstract void writeRecipe(Writer writer, Recipe recipe);
}
