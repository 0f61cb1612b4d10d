package com.google.mlkit.vision.common;
public class InputImage { public static InputImage fromFilePath(android.content.Context c, android.net.Uri u) throws java.io.IOException { throw new UnsupportedOperationException("skeleton"); } }
