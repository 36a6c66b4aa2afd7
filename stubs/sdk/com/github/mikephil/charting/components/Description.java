// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain chart view and the data classes the app's chart and marker use.
package com.github.mikephil.charting.components;

/** The chart's description text; the plain chart draws none. */
public class Description extends ComponentBase {
}
