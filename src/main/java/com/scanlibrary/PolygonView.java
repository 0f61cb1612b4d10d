package com.scanlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The crop frame laid over the image. It is the bitmap's size plus scanPadding on every side, so
 * a corner (x, y) in bitmap coordinates is drawn at (x + padding, y + padding). Keys: 0 top-left,
 * 1 top-right, 2 bottom-left, 3 bottom-right.
 */
public class PolygonView extends View {

    private final Map<Integer, PointF> corners = new HashMap<>();
    private final float padding;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Integer dragged;

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = getResources().getDimension(DimenIds.scanPadding);
        linePaint.setColor(Color.parseColor("#3F51B5"));
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        linePaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.parseColor("#3F51B5"));
    }

    public void setPoints(Map<Integer, PointF> points) {
        corners.clear();
        for (Map.Entry<Integer, PointF> entry : points.entrySet()) {
            corners.put(entry.getKey(), new PointF(entry.getValue().x, entry.getValue().y));
        }
        invalidate();
    }

    /**
     * The current corners in bitmap coordinates.
     */
    public Map<Integer, PointF> getPoints() {
        Map<Integer, PointF> points = new HashMap<>();
        for (Map.Entry<Integer, PointF> entry : corners.entrySet()) {
            points.put(entry.getKey(), new PointF(entry.getValue().x, entry.getValue().y));
        }
        return points;
    }

    /**
     * Top-left has the smallest x+y and bottom-right the largest; of the other two, top-right has
     * the larger x-y.
     */
    public Map<Integer, PointF> getOrderedPoints(List<PointF> points) {
        List<PointF> sorted = new ArrayList<>(points);
        Collections.sort(sorted, (a, b) -> Float.compare(a.x + a.y, b.x + b.y));
        Map<Integer, PointF> ordered = new HashMap<>();
        if (sorted.isEmpty()) {
            return ordered;
        }
        ordered.put(0, sorted.get(0));
        if (sorted.size() > 1) {
            ordered.put(3, sorted.get(sorted.size() - 1));
        }
        if (sorted.size() > 2) {
            List<PointF> middle = new ArrayList<>(sorted.subList(1, sorted.size() - 1));
            Collections.sort(middle, (a, b) -> Float.compare(b.x - b.y, a.x - a.y));
            ordered.put(1, middle.get(0));
            if (middle.size() > 1) {
                ordered.put(2, middle.get(1));
            }
        }
        return ordered;
    }

    /**
     * True for four corners that, walked top-left, top-right, bottom-right, bottom-left, turn the
     * same way at every corner (convex, not crossed, non-zero area), with the top corners above
     * the bottom ones and the left corners left of the right ones.
     */
    public boolean isValidShape(Map<Integer, PointF> points) {
        if (points.size() != 4) {
            return false;
        }
        PointF tl = points.get(0);
        PointF tr = points.get(1);
        PointF bl = points.get(2);
        PointF br = points.get(3);
        if (tl == null || tr == null || bl == null || br == null) {
            return false;
        }
        if (tl.y >= bl.y || tr.y >= br.y || tl.x >= tr.x || bl.x >= br.x) {
            return false;
        }
        PointF[] polygon = {tl, tr, br, bl};
        for (int i = 0; i < 4; i++) {
            PointF a = polygon[i];
            PointF b = polygon[(i + 1) % 4];
            PointF c = polygon[(i + 2) % 4];
            float cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
            if (cross <= 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (corners.size() != 4) {
            return;
        }
        int[] path = {0, 1, 3, 2};
        for (int i = 0; i < 4; i++) {
            PointF a = corners.get(path[i]);
            PointF b = corners.get(path[(i + 1) % 4]);
            canvas.drawLine(a.x + padding, a.y + padding, b.x + padding, b.y + padding, linePaint);
        }
        float radius = padding / 2;
        for (PointF p : corners.values()) {
            canvas.drawCircle(p.x + padding, p.y + padding, radius, cornerPaint);
        }
    }

    /**
     * A touch picks the nearest corner; dragging moves it, kept inside the image.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - padding;
        float y = event.getY() - padding;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                float nearest = Float.MAX_VALUE;
                for (Map.Entry<Integer, PointF> entry : corners.entrySet()) {
                    float distance = (float) Math.hypot(entry.getValue().x - x, entry.getValue().y - y);
                    if (distance < nearest) {
                        nearest = distance;
                        dragged = entry.getKey();
                    }
                }
                // The pages sit in a ViewPager, which would otherwise take horizontal drags.
                getParent().requestDisallowInterceptTouchEvent(true);
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    PointF corner = corners.get(dragged);
                    corner.x = Math.max(0, Math.min(x, getWidth() - 2 * padding));
                    corner.y = Math.max(0, Math.min(y, getHeight() - 2 * padding));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
            default:
                return true;
        }
    }
}
