// Stands for ML Kit's com.google.mlkit.vision.text.TextRecognition (not served): getClient() gives
// the tesseract-based TextRecognizer.
package com.google.mlkit.vision.text;

public class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient() {
        return new TextRecognizer();
    }
}
