package com.google.mlkit.vision.text;
import java.util.List;
public class Text { public List<TextBlock> getTextBlocks() { throw new UnsupportedOperationException("skeleton"); }
 public static class TextBlock { public List<Line> getLines() { throw new UnsupportedOperationException("skeleton"); } }
 public static class Line { public List<Element> getElements() { throw new UnsupportedOperationException("skeleton"); } }
 public static class Element { public String getText() { throw new UnsupportedOperationException("skeleton"); } } }
