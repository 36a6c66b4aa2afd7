// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain chart view and the data classes the app's chart and marker use.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * A plain line chart: keeps its data, axes, marker and listener, draws the lines, points, value
 * labels, the left axis and x axis labels and grid, and the marker over the selected entry. A tap
 * selects the nearest entry (a tap on the selected one, or far from all, selects nothing).
 * Dragging, scaling and animation are not rebuilt: the chart is drawn at once as it is.
 */
public class LineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private LineData data;
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private Highlight highlighted;
    private boolean touchEnabled = true;
    private boolean drawGridBackground;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private float extraBottomOffset;
    private float minX, maxX, minY, maxY;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Extra room under the chart, in dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /** Selects the first of the given entries without telling the listener; null selects none. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /** The plain chart does not animate: it is drawn at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            select(event.getX(), event.getY());
        }
        return true;
    }

    private void select(float touchX, float touchY) {
        measureContent();
        Entry nearest = null;
        int nearestSet = -1;
        float best = 500 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSets().get(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float distance = (float) Math.hypot(x(e.getX()) - touchX, y(e.getY()) - touchY);
                if (distance < best) {
                    best = distance;
                    nearest = e;
                    nearestSet = i;
                }
            }
        }
        boolean same = nearest != null && highlighted != null
                && highlighted.getDataSetIndex() == nearestSet && highlighted.getX() == nearest.getX();
        highlighted = nearest == null || same ? null : new Highlight(nearest.getX(), nearest.getY(), nearestSet);
        if (listener != null) {
            if (highlighted == null) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(nearest, highlighted);
            }
        }
        invalidate();
    }

    /** The data's range (or the axes' set one) and the drawing area inside the axis labels. */
    private void measureContent() {
        float d = getResources().getDisplayMetrics().density;
        float dataMinX = Float.MAX_VALUE, dataMaxX = -Float.MAX_VALUE, dataMinY = Float.MAX_VALUE, dataMaxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                dataMinX = Math.min(dataMinX, e.getX());
                dataMaxX = Math.max(dataMaxX, e.getX());
                dataMinY = Math.min(dataMinY, e.getY());
                dataMaxY = Math.max(dataMaxY, e.getY());
            }
        }
        if (dataMinX > dataMaxX) {
            dataMinX = dataMinY = 0f;
            dataMaxX = dataMaxY = 1f;
        }
        minX = xAxis.getAxisMinimum(dataMinX);
        maxX = Math.max(xAxis.getAxisMaximum(dataMaxX), minX + 1f);
        minY = axisLeft.getAxisMinimum(dataMinY);
        maxY = Math.max(axisLeft.getAxisMaximum(dataMaxY), minY + 1f);
        paint.setTextSize(axisLeft.getTextSize() * d);
        float left = axisLeft.isEnabled() ? paint.measureText(label(axisLeft, maxY)) + 12 * d : 8 * d;
        float xLabels = xAxis.isEnabled() ? (xAxis.getTextSize() + xAxis.getYOffset()) * d : 0f;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.set(getPaddingLeft() + left, getPaddingTop() + 8 * d + paint.getTextSize() + (bottom ? 0f : xLabels),
                getWidth() - getPaddingRight() - 8 * d, getHeight() - getPaddingBottom() - (bottom ? xLabels : 0f) - extraBottomOffset * d);
    }

    private float x(float value) {
        return content.left + (value - minX) / (maxX - minX) * content.width();
    }

    private float y(float value) {
        return content.bottom - (value - minY) / (maxY - minY) * content.height();
    }

    private static String label(AxisBase axis, float value) {
        return axis.getValueFormatter().getFormattedValue(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        measureContent();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, paint);
        }
        if (axisLeft.isEnabled()) {
            int count = Math.max(2, axisLeft.getLabelCount());
            for (int i = 0; i < count; i++) {
                float value = minY + i * (maxY - minY) / (count - 1);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    gridPaint(axisLeft, d);
                    canvas.drawLine(content.left, y(value), content.right, y(value), paint);
                }
                textPaint(axisLeft.getTextColor(), axisLeft.getTextSize() * d, Paint.Align.RIGHT);
                canvas.drawText(label(axisLeft, value), content.left - 6 * d, y(value) + paint.getTextSize() / 3, paint);
            }
            if (axisLeft.isDrawAxisLineEnabled()) {
                gridPaint(axisLeft, d);
                paint.setPathEffect(null);
                canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
            }
        }
        if (xAxis.isEnabled()) {
            float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float labelY = bottom ? content.bottom + (xAxis.getYOffset() + xAxis.getTextSize()) * d : content.top - xAxis.getYOffset() * d;
            for (float value = (float) Math.ceil(minX / step) * step; value <= maxX; value += step) {
                if (xAxis.isDrawGridLinesEnabled()) {
                    gridPaint(xAxis, d);
                    canvas.drawLine(x(value), content.top, x(value), content.bottom, paint);
                }
                textPaint(xAxis.getTextColor(), xAxis.getTextSize() * d, Paint.Align.CENTER);
                canvas.drawText(label(xAxis, value), x(value), labelY, paint);
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                gridPaint(xAxis, d);
                paint.setPathEffect(null);
                float lineY = bottom ? content.bottom : content.top;
                canvas.drawLine(content.left, lineY, content.right, lineY, paint);
            }
        }
        for (ILineDataSet set : data.getDataSets()) {
            drawSet(canvas, set, d);
        }
        drawHighlight(canvas, d);
    }

    private void drawSet(Canvas canvas, ILineDataSet set, float d) {
        int count = set.getEntryCount();
        if (set.getLineWidth() > 0 && count > 1) {
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(x(e.getX()), y(e.getY()));
                } else {
                    path.lineTo(x(e.getX()), y(e.getY()));
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * d);
            canvas.drawPath(path, paint);
        }
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = x(e.getX());
            float py = y(e.getY());
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(px, py, set.getCircleRadius() * d, paint);
            }
            Drawable icon = e.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (8 * d);
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (8 * d);
                icon.setBounds((int) px - w / 2, (int) py - h / 2, (int) px + w / 2, (int) py + h / 2);
                icon.draw(canvas);
            }
            if (set.isDrawValuesEnabled()) {
                textPaint(set.getValueTextColor(), set.getValueTextSize() * d, Paint.Align.CENTER);
                canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), px, py - set.getCircleRadius() * d - 4 * d, paint);
            }
        }
    }

    private void drawHighlight(Canvas canvas, float d) {
        if (highlighted == null || highlighted.getDataSetIndex() < 0 || highlighted.getDataSetIndex() >= data.getDataSetCount()) {
            return;
        }
        ILineDataSet set = data.getDataSets().get(highlighted.getDataSetIndex());
        Entry entry = null;
        for (int i = 0; i < set.getEntryCount() && entry == null; i++) {
            if (set.getEntryForIndex(i).getX() == highlighted.getX()) {
                entry = set.getEntryForIndex(i);
            }
        }
        if (entry == null) {
            return;
        }
        float px = x(entry.getX());
        float py = y(entry.getY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(d);
        paint.setPathEffect(set.getDashPathEffectHighlight());
        canvas.drawLine(px, content.top, px, content.bottom, paint);
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, py, content.right, py, paint);
        }
        paint.setPathEffect(null);
        if (marker != null) {
            marker.refreshContent(entry, highlighted);
            MPPointF offset = marker.getOffset();
            canvas.save();
            canvas.translate(px + offset.x, py + offset.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    private void gridPaint(AxisBase axis, float d) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(axis.getGridLineWidth() * d);
        paint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void textPaint(int color, float size, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTextAlign(align);
    }
}
