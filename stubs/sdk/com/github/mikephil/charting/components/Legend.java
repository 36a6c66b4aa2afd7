// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain chart view and the data classes the app's chart and marker use.
package com.github.mikephil.charting.components;

/** The chart's legend and the form each set shows in it; the plain chart draws none. */
public class Legend extends ComponentBase {
    public enum LegendForm { NONE, SQUARE, CIRCLE, LINE }

    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}
