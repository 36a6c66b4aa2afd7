/*
 * Stand-in for com.haibin.calendarview.BaseView (CalendarView library): what MonthView and
 * WeekView share - the day cells the CalendarView hands in, the paints the app's subclasses draw
 * with, and a tap on a cell reported back to the CalendarView.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View implements View.OnClickListener {

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mLinePaint = new Paint();
    protected Paint mBitmapPaint = new Paint();

    protected List<Calendar> mItems = new ArrayList<>();
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected int mLineCount;

    CalendarView owner;
    private float touchX;
    private float touchY;

    public BaseView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        Paint[] texts = {mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint};
        int[] colors = {0xFF333333, 0xFFB0B0B0, 0xFF333333, Color.WHITE, 0xFFE8487A};
        for (int i = 0; i < texts.length; i++) {
            texts[i].setAntiAlias(true);
            texts[i].setTextAlign(Paint.Align.CENTER);
            texts[i].setTextSize(textSize);
            texts[i].setColor(colors[i]);
        }
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setColor(0xFFE8487A);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setColor(0xFFE8487A);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setFilterBitmap(true);
        setOnClickListener(this);
    }

    void setup(CalendarView owner, List<Calendar> items, int lineCount) {
        this.owner = owner;
        mItems = items;
        mLineCount = lineCount;
        requestLayout();
        invalidate();
    }

    /** Called before the cells are drawn, once the cell size is known. */
    protected void onPreviewHook() {
    }

    /** Called for each cell before it is drawn. */
    protected void onLoopStart(int x, int y) {
    }

    protected void onDestroy() {
    }

    void measureCells() {
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        mItemHeight = owner != null ? owner.itemHeight : 0;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    boolean isSelected(Calendar calendar) {
        return owner != null && calendar.equals(owner.getSelectedCalendar());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (owner == null || mItemWidth <= 0 || mItemHeight <= 0) {
            return;
        }
        int col = (int) ((touchX - getPaddingLeft()) / mItemWidth);
        int row = (int) (touchY / mItemHeight);
        int index = row * 7 + col;
        if (col >= 0 && col < 7 && index >= 0 && index < mItems.size()) {
            owner.onDayClicked(mItems.get(index));
        }
    }
}
