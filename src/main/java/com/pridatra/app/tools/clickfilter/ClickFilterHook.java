/*
 * Declares a class with no fields or methods.
 */
package com.pridatra.app.tools.clickfilter;

public class ClickFilterHook
{
}
