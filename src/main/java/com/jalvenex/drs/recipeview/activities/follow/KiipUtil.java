/*
 * Holds three fixed reward-name strings as instance fields, plus a reward method whose body is
 * empty.
 */
package com.jalvenex.drs.recipeview.activities.follow;

public class KiipUtil {

	
	public final String KP_AC_FIRST_USAGE_OF_RECIPE_READER = "FirstUsageOfRecipeReader";

	public final String KP_AC_MASTER_CHEF = "MasterChef";

	public final String KP_AC_SERIOUS_CHEF = "SeriousChef";
	
	
	public KiipUtil()
	{
		
	}

			
	public void reward(String which)
	{
	}
	
}
