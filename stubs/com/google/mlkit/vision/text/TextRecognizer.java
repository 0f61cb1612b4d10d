package com.google.mlkit.vision.text;
public class TextRecognizer { public com.google.android.gms.tasks.Task<Text> process(com.google.mlkit.vision.common.InputImage i) { throw new UnsupportedOperationException("skeleton"); } }
