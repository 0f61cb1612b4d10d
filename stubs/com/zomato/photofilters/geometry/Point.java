package com.zomato.photofilters.geometry;
public class Point { public Point(float x, float y) { throw new UnsupportedOperationException("skeleton"); } }
