/*
 * Declares an empty public class with no fields or methods.
 */
package com.dratera.lib.webview;

public class JSBase {
}
