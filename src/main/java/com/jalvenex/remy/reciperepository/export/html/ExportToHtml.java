/*
 * Renders a recipe as a simple HTML document: the name as a heading, then an optional subtitle,
 * servings, the ingredient list, steps and notes. All recipe text goes through escapeHtml, while
 * tag names are written as given, one tag per line. exportRecipe and the file path through visit
 * both call toHtml without style, so the style file is read only when a caller asks toHtml for it.
 */
package com.jalvenex.remy.reciperepository.export.html;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.reciperepository.export.AbstractRecipeFileOutput;
import com.jalvenex.remy.reciperepository.export.RecipeExporter;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeConversionException;
import com.jalvenex.remy.util.file.FileUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Writer;

public class ExportToHtml extends AbstractRecipeFileOutput implements RecipeExporter {

    private static final String NEWLINE = "\n";
    /**
     * This relative path is resolved against the process working directory when the style is read.
     */
    private static final String RECIPE_STYLE_FILENAME = "src\\main\\resources\\recipestyle.html";

    /**
     * Uses an empty root directory, which suits exportRecipe because it writes no files.
     */
    public ExportToHtml() {
        this("");
    }

    public ExportToHtml(String rootDir) {
        super(rootDir, "html");
    }

    public String exportRecipe(Recipe recipe) {
        return toHtml(recipe, false);
    }

    @Override
    protected void writeRecipe(Writer writer, Recipe recipe) {
        try {
            writer.write(toHtml(recipe, false));
        } catch (IOException e) {
            // Unlike the text and XML exporters, a write failure is thrown out of visit rather
            // than logged.
            throw new RecipeConversionException("can't write html", e);
        }
    }

    public String toHtml(Recipe recipe, boolean addStyle) {

        RecipeMetadataSet meta = recipe.getMetadata();

        StringBuilder sb = new StringBuilder();

        apSt(sb, "html");
        if (addStyle) {
            // The style text is inserted unescaped between the html and body tags.
            appendStyle(sb);
        }

        apSt(sb, "body");

        ap(sb, "h1", recipe.getName());
        // Subtitle, servings and notes are written only when the metadata has them, each inside a
        // paragraph.
        if (meta.has(RecipeMetadataSet.METADATA_TYPES.SUB_TITLE)) {
            apSt(sb, "p");
            ap(sb, "i", meta.get(RecipeMetadataSet.METADATA_TYPES.SUB_TITLE));
            apE(sb, "p");
        }

        if (meta.has(RecipeMetadataSet.METADATA_TYPES.SERVINGS)) {
            apSt(sb, "p");
            ap(sb, "strong", meta.get(RecipeMetadataSet.METADATA_TYPES.SERVINGS));
            apE(sb, "p");
        }

        apSt(sb, "ul");
        for (Ingredient ingredient : recipe.getIngredients()) {
            ap(sb, "li", ingredient.toFractionizedStringDefault());
        }
        apE(sb, "ul");
        // All steps share one paragraph and are joined by newline characters.
        ap(sb, "p", recipe.toStringSteps(NEWLINE));
        // add notes, if any
        if (meta.has(RecipeMetadataSet.METADATA_TYPES.NOTES)) {
            ap(sb, "p", meta.get(RecipeMetadataSet.METADATA_TYPES.NOTES));
        }

        apE(sb, "body");
        apE(sb, "html");

        return sb.toString();
    }

    /**
     * Example: type "h1" with text "Mac & Cheese" appends "<h1>", a newline, "Mac &amp; Cheese",
     * "</h1>" and a newline.
     */
    private void ap(StringBuilder sb, String type, String what) {
        apSt(sb, type);
        sb.append(escapeHtml(what));
        apE(sb, type);
    }

    /**
     * Replaces the five characters that have special meaning in HTML text and attributes with
     * entity references, so quotes also cannot end an attribute value. A null input is returned as
     * null.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }


    private void apSt(StringBuilder sb, String type) {
        sb.append("<").append(type).append(">").append(NEWLINE);

    }

    private void apE(StringBuilder sb, String type) {
        sb.append("</").append(type).append(">").append(NEWLINE);
    }

    // gets style.
    private void appendStyle(StringBuilder sb) {
        String styleText;
        try {
            // A missing file and any other read failure both become RecipeConversionException and
            // differ only in their message.
            styleText = FileUtil.getContentsOfFile(RECIPE_STYLE_FILENAME);
        } catch (FileNotFoundException e) {
            throw new RecipeConversionException("can't find style", e);
        } catch (IOException e) {
            throw new RecipeConversionException("can't find input Style", e);
        }
        sb.append(styleText);
    }


}
