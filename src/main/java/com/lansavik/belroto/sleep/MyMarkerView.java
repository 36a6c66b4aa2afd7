/*
 * Chart marker from the MPAndroidChart library that shows a text label over a highlighted entry.
 * For a candle entry it shows the high value, and for an entry carrying a SleepRecord it shows the
 * start and end clock times. refreshContent fills the label before the base class lays the marker
 * out, and getOffset places the marker centered above the touched point.
 */
package com.lansavik.belroto.sleep;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.lansavik.belroto.R;
import com.lansavik.belroto.bean.SleepRecord;
import com.lansavik.belroto.util.DateUtil;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    public final TextView contentView;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Entries that are neither candles nor carry a SleepRecord keep whatever text the label
        // showed last.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            // Formatted with zero decimal digits and with thousands separators.
            contentView.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else if (e.getData() != null && e.getData() instanceof SleepRecord) {
            SleepRecord sr = (SleepRecord) e.getData();

            // The record times are multiplied by 1000, so they are stored in seconds and formatted
            // from milliseconds.
            contentView.setText(DateUtil.INSTANCE.formatHourMinute(sr.getBegtime() * 1000L) + "-" + DateUtil.INSTANCE.formatHourMinute(sr.getEndtime() * 1000L));
        }

        // Called after the text is set, so the base class measures the marker with its new
        // content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting left by half the width and up by the full height centers the marker
        // horizontally, with its bottom edge on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
