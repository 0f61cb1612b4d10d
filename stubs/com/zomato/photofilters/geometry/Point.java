// Stands for Zomato's photofilters library (com.zomato.photofilters), which is not served:
// a knot of a tone curve, (input, output) on the 0-255 scale.
package com.zomato.photofilters.geometry;

public class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
