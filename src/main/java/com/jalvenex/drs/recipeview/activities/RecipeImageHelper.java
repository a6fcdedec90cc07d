/*
 * Shows a recipe's picture in an ImageView. When the recipe metadata names a picture and storage
 * is ready, the picture is read from the app's bundled assets under recipeimages, decoded into a
 * bitmap, and the view is given the bitmap and made visible. If the metadata, the asset or the
 * decode is missing or fails, the view is left unchanged.
 */
package com.jalvenex.drs.recipeview.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jalvenex.drs.recipeio.file.FileDirectories;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class RecipeImageHelper {

    private static final String D_LOG = RecipeImageHelper.class.getName();
    
    public static void setImageFor(Context context, Recipe recipe, ImageView recipePicture) {


			// Both conditions must hold; otherwise the method returns without touching the view,
			// which keeps whatever image and visibility it already had.
			if (recipe.getMetadata().has(RecipeMetadataSet.METADATA_TYPES.PICTURE) && FileDirectories.storageReady()) {
		        String pictureName = recipe.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.PICTURE);
		        String root =  context.getExternalFilesDir("recipeimages") + File.separator;
		        String path = root + pictureName;
		        
		        String assetLocation = "recipeimages" + File.separator + pictureName;
		        
		        
		
		
		        Log.d(D_LOG, "loading picture from: " + pictureName);
		        InputStream input = null;
		        Log.d(D_LOG, "loading from: " + assetLocation);
		        try {
		            // An IOException, such as for a name with no matching asset, leaves input
		            // null, and the null check below handles that case.
		            input = context.getAssets().open(assetLocation);
		        } catch (IOException e) {
		            Log.d(D_LOG, "failed to retrieve asset: " + assetLocation);
		        }
		            
		        if (input == null){
		        	Log.d(D_LOG, "cannot load image " + pictureName);
		        }else{
		            Bitmap r = loadBitmap(input);
		            // decodeStream returns null for data it cannot decode, and loadBitmap returns
		            // null on OutOfMemoryError; in either case the view is left as it was.
		            if (r != null){
	                    Log.d(D_LOG, "set the bitmap");
	                    recipePicture.setImageBitmap(r);
	                    recipePicture.setVisibility(View.VISIBLE);
		            }
		        }
			
        }
    
		  }
		    /**
		     * Decodes the whole stream into a Bitmap and closes the stream in every case, so the
		     * caller must not use the stream afterwards.
		     */
		    private static Bitmap loadBitmap(InputStream input) {
		        Bitmap r;
		        try {
		            r = BitmapFactory.decodeStream(input);
		            Log.d(D_LOG, "successfully loaded bitmap");
		        } catch (OutOfMemoryError e) {
		            Log.d(D_LOG, "failed to load bitmap");
		            r = null;
		        } finally {
		            try {
		                input.close();
		            } catch (IOException e) {
		                Log.d(D_LOG, "failed to close picture stream");
		            }
		        }
		        
		        
		        return r;
		    }
}
