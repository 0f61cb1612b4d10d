// Stands for ML Kit's com.google.mlkit.vision.text.TextRecognizer (not served): process() runs
// Debian's tesseract CLI on the image file in the background and groups its TSV words into
// blocks and lines; listeners of the returned Task run on the main thread.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TextRecognizer {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    TextRecognizer() {
    }

    /**
     * Unlike ML Kit's recognizer, which works on the image data itself, this stub uses only the
     * InputImage's file path. It keeps each word's text but drops the positions and confidences
     * that the TSV rows carry.
     */
    public Task<Text> process(InputImage image) {
        String path = image.getFilePath();
        return Tasks.call(EXECUTOR, () -> recognize(path));
    }

    private static Text recognize(String path) throws IOException, InterruptedException {
        ProcessBuilder builder = new ProcessBuilder("tesseract", path, "stdout", "tsv");
        builder.redirectError(ProcessBuilder.Redirect.DISCARD);
        Process process = builder.start();
        List<Text.TextBlock> blocks = new ArrayList<>();
        List<Text.Line> lines = null;
        List<Text.Element> elements = null;
        String blockKey = null;
        String lineKey = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String row;
            while ((row = reader.readLine()) != null) {
                // level page_num block_num par_num line_num word_num left top width height conf text
                String[] cols = row.split("\t", 12);
                if (cols.length < 12 || !cols[0].equals("5") || cols[11].trim().isEmpty()) {
                    continue;
                }
                String block = cols[1] + "/" + cols[2];
                String line = block + "/" + cols[3] + "/" + cols[4];
                if (!block.equals(blockKey)) {
                    blockKey = block;
                    lines = new ArrayList<>();
                    blocks.add(new Text.TextBlock(lines));
                    lineKey = null;
                }
                if (!line.equals(lineKey)) {
                    lineKey = line;
                    elements = new ArrayList<>();
                    lines.add(new Text.Line(elements));
                }
                elements.add(new Text.Element(cols[11].trim()));
            }
        }
        int exit = process.waitFor();
        if (exit != 0) {
            throw new IOException("tesseract exited with " + exit + " for " + path);
        }
        return new Text(blocks);
    }
}
