/*
 * Static entry points that get an exporter from ExporterFactory and either return the recipe as a
 * string or write it to a file.
 */
package com.jalvenex.remy.reciperepository.export;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.RecipeVisitor;

public class RecipeExporterDirector {

    public static String exportRecipe(final Recipe recipe, ExportAsEnum asFormat) {

        // An empty root directory works here because exportRecipe on the exporters this factory
        // builds never touches files.
        RecipeExporter exporter = ExporterFactory.getExporter(asFormat, "");
        return exporter.exportRecipe(recipe);
    }

    public static void exportRecipeToFile(final Recipe recipe, ExportAsEnum asFormat, String rootDir) {

        RecipeVisitor exporter = ExporterFactory.getExporter(asFormat, rootDir);
        exporter.visit(recipe);
    }

}
