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

import o5.d_2;

import x5.g_2;
import x5.k_2;

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    public final TextView contentView;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = findViewById(R.id.tvContent);
    }

    @Override
    public void b(Entry e, d_2 highlight) {

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            contentView.setText(k_2.o(ce.o(), 0, true));
        } else if (e.a() != null && e.a() instanceof SleepRecord) {
            SleepRecord sr = (SleepRecord) e.a();

            contentView.setText(DateUtil.INSTANCE.formatHourMinute(sr.getBegtime() * 1000L) + "-" + DateUtil.INSTANCE.formatHourMinute(sr.getEndtime() * 1000L));
        }

        super.b(e, highlight);
    }

    @Override
    public g_2 getOffset() {
        return new g_2(-(getWidth() / 2), -getHeight());
    }

}
