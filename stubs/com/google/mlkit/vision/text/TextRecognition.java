package com.google.mlkit.vision.text;
public class TextRecognition { public static TextRecognizer getClient() { throw new UnsupportedOperationException("skeleton"); } }
