package com.scanlibrary;
import android.graphics.PointF;
import java.util.List;
import java.util.Map;
public class PolygonView extends android.widget.FrameLayout { public PolygonView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
 public void setPoints(Map<Integer, PointF> p) { throw new UnsupportedOperationException("skeleton"); } public Map<Integer, PointF> getPoints() { throw new UnsupportedOperationException("skeleton"); }
 public Map<Integer, PointF> getOrderedPoints(List<PointF> p) { throw new UnsupportedOperationException("skeleton"); } public boolean isValidShape(Map<Integer, PointF> p) { throw new UnsupportedOperationException("skeleton"); } }
