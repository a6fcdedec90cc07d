/*
 * Lists the export formats, each with a display name for users and a file extension that includes
 * its leading dot. ExporterFactory builds exporters for only three of the five.
 */
package com.jalvenex.remy.reciperepository.export;

public enum ExportAsEnum {
	DRSXML("DRS", ".xml"), TEXT("text", ".txt"), 
    MASTERCOOK("Mastercook .mx2", ".mx2"),
    LIVINGCOOKBOOK("Living Cookbook", ".fdx"),
    HTML("Web page", ".html");
    
    private String userFriendlyName;
	private String extension;

	ExportAsEnum(String userFriendlyName, String extension) {
        this.userFriendlyName = userFriendlyName;
		this.extension = extension;
	}
    public String getUserFriendlyName() {
        return userFriendlyName;
    }

	public String getExtension() {
		return extension;
	}
}
