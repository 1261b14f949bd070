/*
 * Empty final class with no fields, methods or behavior.
 */
package com.obnenix.chitchatwithmaharathis.views;

public final class ViewMarkerA {
}
