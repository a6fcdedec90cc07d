/*
 * Two public static arrays of recipe page addresses, each grouped by holiday. The arrays hold
 * plain strings in a fixed order. The `//` labels inside NAVIDAD only group entries in the source;
 * the array itself is flat. Neither field is final, so any code can replace an array or its
 * entries, and every reader then sees the change.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.chefm;

/**
 * Holds only static data and declares no methods, so callers read the arrays directly through the
 * class name.
 */
public class RecipeLists {
	/**
	 * Twelve entries: two flan pages, five tart or pie pages, two stuffing pages and three chicken
	 * or turkey pages, in that order. The same twelve strings also form the last twelve entries of
	 * NAVIDAD, in the same order. Editing one array does not change the other, so an entry added
	 * here must also be added there if both lists should stay in step.
	 */
	public static String[] THANKSGIVING = new String[] {
		"http://www.sample-recipes.example/typography-overview/flanes/224-flan-de-queso-y-calabaza.html",
		"http://www.sample-recipes.example/typography-overview/flanes/223-flan-de-cafe.html",
		"http://www.sample-recipes.example/typography-overview/tartas-dulces-pies/316-tarta-de-pina-y-coco.html",
		"http://www.sample-recipes.example/typography-overview/tartas-dulces-pies/317-tarta-de-dulce-de-leche.html",
		"http://www.sample-recipes.example/typography-overview/tartas-dulces-pies/320-pastel-de-pacana.html",
		"http://www.sample-recipes.example/typography-overview/tartas-dulces-pies/319-pastel-de-calabaza-sabroso.html",
		"http://www.sample-recipes.example/typography-overview/tartas-dulces-pies/629-tarta-de-calabaza-sabrosa.html",
		"http://www.sample-recipes.example/typography-overview/acompanamientos/94-relleno-de-carne-y-frutas.html",
		"http://www.sample-recipes.example/typography-overview/acompanamientos/628-relleno-de-yuca-para-el-pavo.html",
		"http://www.sample-recipes.example/typography-overview/pollo-y-pavo/302-pollo-al-caldero.html",
		"http://www.sample-recipes.example/typography-overview/pollo-y-pavo/307-pechugas-de-pavo-en-salsa-de-gandules.html",
		"http://www.sample-recipes.example/typography-overview/pollo-y-pavo/308-pavo-asado.html"
	};
	
	/**
	 * Thirty-two entries, with no string repeated within the array. The two pernil pages have
	 * different numeric ids, so they are distinct entries. Because the groups are only comments,
	 * code that needs one group has to know its position: the first five entries are the main
	 * dishes and dips, and the final twelve match THANKSGIVING.
	 */
	public static String[] NAVIDAD = new String[] {
		//MAIN
			"http://www.sample-recipes.example/typography-overview/entremeses/218-mollejitas.html",
			//pernils
			"http://www.sample-recipes.example/typography-overview/carnes/144-pernil-asado.html",
			"http://www.sample-recipes.example/typography-overview/carnes/385-pernil-asado.html",
			//dips
			"http://www.sample-recipes.example/typography-overview/dips/205-dip-de-morcillas.html",
			"http://www.sample-recipes.example/typography-overview/dips/178-salpicon-de-pollo.html",


		//BIZCOCHO SIDE
			//bizcochos
			"http://www.sample-recipes.example/typography-overview/bizcochos/84-bizcocho-de-datiles-y-especias.html",
			"http://www.sample-recipes.example/typography-overview/bizcochos/127-bizcocho-de-higos-y-especias.html",
			"http://www.sample-recipes.example/typography-overview/bizcochos/537-bizcocho-de-tres-leches.html",

		//RICE SIDE
			//arroz
			"http://www.sample-recipes.example/typography-overview/arroces/90-arroz-con-gandules-y-coco.html",


		//bebidas
			"http://www.sample-recipes.example/typography-overview/bebidas/121-coquito.html",
			"http://www.sample-recipes.example/typography-overview/bebidas/117-coquito-con-mantecado.html",
			"http://www.sample-recipes.example/typography-overview/bebidas/115-coquito-de-pistachio.html",
			"http://www.sample-recipes.example/typography-overview/bebidas/384-ponche-para-navidad.html",


		//DESSERTS
			"http://www.sample-recipes.example/typography-overview/postres/333-majarete.html",
			"http://www.sample-recipes.example/typography-overview/acompanamientos/214-guineitos-en-escabeche.html",
			//ARROZ
			"http://www.sample-recipes.example/typography-overview/arroces/662-arroz-con-gandules-qliteq-.html",
			"http://www.sample-recipes.example/typography-overview/arroces/446-paellita-navidena-.html",
			"http://www.sample-recipes.example/la-receta-de-hoy/75-la-sabrosura-de-hoy/329-tembleque.html",
			"http://www.sample-recipes.example/typography-overview/postres/327-arroz-con-dulce-de-coco.html",
			"http://www.sample-recipes.example/typography-overview/postres/661-arroz-con-dulce-de-coco-qliteq-.html",

			//flan
			"http://www.sample-recipes.example/typography-overview/flanes/224-flan-de-queso-y-calabaza.html",
			"http://www.sample-recipes.example/typography-overview/flanes/223-flan-de-cafe.html",
			//tartas
			"http://www.sample-recipes.example/typography-overview/tartas-dulces-pies/316-tarta-de-pina-y-coco.html",
			"http://www.sample-recipes.example/typography-overview/tartas-dulces-pies/317-tarta-de-dulce-de-leche.html",
			"http://www.sample-recipes.example/typography-overview/tartas-dulces-pies/320-pastel-de-pacana.html",
			"http://www.sample-recipes.example/typography-overview/tartas-dulces-pies/319-pastel-de-calabaza-sabroso.html",
			"http://www.sample-recipes.example/typography-overview/tartas-dulces-pies/629-tarta-de-calabaza-sabrosa.html",


		//THANKSGIVING 
			//acompañamiento
			"http://www.sample-recipes.example/typography-overview/acompanamientos/94-relleno-de-carne-y-frutas.html",
			"http://www.sample-recipes.example/typography-overview/acompanamientos/628-relleno-de-yuca-para-el-pavo.html",

	
			//pollo y pavo
			"http://www.sample-recipes.example/typography-overview/pollo-y-pavo/302-pollo-al-caldero.html",
			"http://www.sample-recipes.example/typography-overview/pollo-y-pavo/307-pechugas-de-pavo-en-salsa-de-gandules.html",
			"http://www.sample-recipes.example/typography-overview/pollo-y-pavo/308-pavo-asado.html"
		
	};

}
