/*
 * Site policy used by the import screens: isSupportedUrl accepts every url, and possiblyEnable
 * turns on the given button for any url.
 */
package com.jalvenex.drs.recipeio.web.activity;

import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class SupportedSiteChecker {
  
  private static final String D_LOG = SupportedSiteChecker.class.getName();
  private static final String[] ignoreUrls = {
       
  };
  
  /**
   * Entries are lowercased when they are copied into cannotContainPartSet.
   */
  private static final String[] cannotContainPart = {
    "howto"
  };
  
  private static final String[] mustContainPart = {
    
  };
  
  /**
   * Filled once in the static initializer from ignoreUrls, which is empty, so the set starts
   * empty.
   */
  private static Set<String> ignoreUrlSet = new HashSet<String>();
  static {
    for (String ignore : ignoreUrls){
      ignoreUrlSet.add(ignore);
    }
  }
  
  private static Set<String> mustContainPartSet;
  static {
    mustContainPartSet = new HashSet<String>();
    for (String ignore : mustContainPart){
      mustContainPartSet.add(ignore.toLowerCase());
    }
  }
  
  private static Set<String> cannotContainPartSet;
  static {
    cannotContainPartSet = new HashSet<String>();
    for (String cannot : cannotContainPart){
      cannotContainPartSet.add(cannot.toLowerCase());
    }
  }


  static boolean isSupportedUrl(String url) {
    return true;
  }

  /**
   * Returns one fixed site name as a human-readable list.
   */
  static String getListSupportedSites(){
    return "allrecipes.com";
  }
  
  /**
   * Enables the button whatever the url is, so a url of any form, including null, turns the import
   * button on.
   */
  static void possiblyEnable(String url, View buttonToEnable) {
    Log.d(D_LOG, "supported!");
    buttonToEnable.setEnabled(true);
  }
    
}
