/*
 * Drives one dialog built on a hardcoded recipe with the same ingredient question 100000 times,
 * printing a counter after each.
 */
package com.jalvenex.remy.dialogmanager;

import com.lanlaria.speechcommon.dialog.WhatWasSaidLiterally;
import com.jalvenex.remy.reciperepository.HardcodedRecipeRepository;

public class HenriDialogPerformanceTest {
	public static void main(String[] args) {
		HenriDialog dialog = new HenriDialog(HardcodedRecipeRepository.getGarlicLemon());
		for(int i=0;i<100000;i++) {
			// The reply is thrown away; only the repeated recognition work matters here.
			dialog.getWhatToSayNext(new WhatWasSaidLiterally("what is the main ingredient of the chicken"));
			System.out.println("running: " + i);
		}
	}

}
