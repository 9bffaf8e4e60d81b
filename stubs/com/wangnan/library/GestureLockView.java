package com.wangnan.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.wangnan.library.GestureLockView (the gesture-lock library, not available here):
 * a 3x3 grid of points; dragging over them builds the pattern, reported to the GestureLockListener.
 * showError(delay) shows the pattern as wrong, then clears it after the delay; clear() clears it.
 */
public class GestureLockView extends View {
    public final List<Integer> path = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public GestureLockListener listener;
    public boolean error;
    public final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            clear();
        }
    };

    public GestureLockView(Context context) {
        super(context);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureLockListener(GestureLockListener listener) {
        this.listener = listener;
    }

    public void showError(long delayMillis) {
        error = true;
        invalidate();
        removeCallbacks(clearTask);
        postDelayed(clearTask, delayMillis);
    }

    public void clear() {
        removeCallbacks(clearTask);
        error = false;
        path.clear();
        invalidate();
    }

    private String pattern() {
        StringBuilder sb = new StringBuilder();
        for (int point : path) {
            sb.append(point);
        }
        return sb.toString();
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private int pointAt(float x, float y) {
        float cell = cell();
        if (cell <= 0) {
            return -1;
        }
        int col = (int) (x / cell);
        int row = (int) (y / cell);
        if (col < 0 || col > 2 || row < 0 || row > 2) {
            return -1;
        }
        float dx = x - (col + 0.5f) * cell;
        float dy = y - (row + 0.5f) * cell;
        return dx * dx + dy * dy <= cell * cell / 9f ? row * 3 + col : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clear();
                if (listener != null) {
                    listener.onStarted();
                }
                addPoint(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addPoint(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onComplete(pattern());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void addPoint(float x, float y) {
        int point = pointAt(x, y);
        if (point >= 0 && !path.contains(point)) {
            path.add(point);
            invalidate();
            if (listener != null) {
                listener.onProgress(pattern());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cell();
        int active = error ? Color.RED : Color.rgb(0x2E, 0x7D, 0xF6);
        paint.setStrokeWidth(cell / 20f);
        for (int i = 1; i < path.size(); i++) {
            int from = path.get(i - 1);
            int to = path.get(i);
            paint.setColor(active);
            canvas.drawLine((from % 3 + 0.5f) * cell, (from / 3 + 0.5f) * cell,
                    (to % 3 + 0.5f) * cell, (to / 3 + 0.5f) * cell, paint);
        }
        for (int p = 0; p < 9; p++) {
            paint.setColor(path.contains(p) ? active : Color.LTGRAY);
            canvas.drawCircle((p % 3 + 0.5f) * cell, (p / 3 + 0.5f) * cell, cell / 6f, paint);
        }
    }
}
