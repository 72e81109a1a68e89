// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API), which no registry here
// serves. This is not the real library: only the members the app calls, written from its callers.
package com.github.mikephil.charting.components;

/**
 * The chart's description. The app only switches it off, and it carries no text, so nothing of
 * it is drawn.
 */
public class Description extends ComponentBase {
}
