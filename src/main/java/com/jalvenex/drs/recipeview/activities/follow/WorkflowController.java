/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package com.jalvenex.drs.recipeview.activities.follow;

public class WorkflowController
{
}
