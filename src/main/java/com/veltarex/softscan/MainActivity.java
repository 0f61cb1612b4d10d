/*
 * Bridges a Flutter UI to native Android work over one method channel. Each recognised method name
 * leads to a private routine that starts the scanner activity, checks or requests camera and
 * storage permissions, runs ML Kit text recognition into a text file, or shares images, a PDF or
 * that text file through FileProvider content URIs. Calls that answer later store their Result in
 * the shared resultChannel field, and the reply is sent from onActivityResult,
 * onRequestPermissionsResult or a task completion listener, so a second call made before that
 * reply replaces the stored Result. Every scanner launch uses the same request code, which
 * onActivityResult matches to return the scanned URI list string.
 */
package com.veltarex.softscan;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.scanlibrary.s.ScanConstants;
import com.scanlibrary.view.ScanNewActivity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class MainActivity extends FlutterActivity {
    /**
     * Checked together by hasRequiredPermissions and requested together under code 10;
     * onRequestPermissionsResult turns exactly these two names into reply words.
     */
    private static final String[] requiredPermissions = { "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE" };
    /**
     * The pending reply to Dart, overwritten by each channel call that stores one and read later
     * by the callbacks that answer. It is null until a channel call sets it.
     */
    private MethodChannel.Result resultChannel;
    /**
     * Overwritten once per image in the OCR loops; each recognizer.process call receives the value
     * assigned just before it.
     */
    private InputImage inputImage;
    /**
     * Must equal the channel name the Dart side opens, or its calls never reach the handler set in
     * configureFlutterEngine.
     */
    private final String channelName = "scanit.flutter.com/connectToNative";
    /**
     * Shared by every scanner launch; onActivityResult replies only for this code.
     */
    private final int requestCode = 25426;

    /**
     * Hands the scanner a folder path and index under the library's extras keys; the scanner's
     * result comes back through onActivityResult.
     */
    private final void launchScanner(String folderPath, String index) {
        Intent intent = new Intent(this.getApplicationContext(), ScanNewActivity.class);
        intent.putExtra(ScanConstants.getFolderPathKey(), folderPath);
        intent.putExtra(ScanConstants.getIndexPathKey(), index);
        this.startActivityForResult(intent, this.requestCode);
    }

    /**
     * Walks the array and stops at the first permission not granted, so the answer is true only
     * when the loop reaches the end; an empty array would give true.
     */
    private final boolean hasRequiredPermissions() {
        int count = requiredPermissions.length;
        int index = 0;
        boolean allGranted = false;

        while (true) {
            boolean granted = true;
            // Reaching the end means every earlier permission passed the check below.
            if (index >= count) {
                allGranted = true;
                break;
            }

            String permission = requiredPermissions[index];
            // Any value other than PERMISSION_GRANTED counts as not granted.
            if (ContextCompat.checkSelfPermission(this.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }

            if (!granted) {
                break;
            }

            ++index;
        }

        return allGranted;
    }

    /**
     * Starts the scanner with no extras; the reply comes from onActivityResult.
     */
    private final void startNewScan() {
        Intent intent = new Intent(this.getApplicationContext(), ScanNewActivity.class);
        this.startActivityForResult(intent, this.requestCode);
    }

    private final void openPlayStore() {
        String url = "https://play.google.com/store/apps/details?id=com.veltarex.softscan";
        // Restricting the VIEW intent to the store app's package keeps a browser from taking the
        // link.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        intent.setPackage("com.android.vending");
        this.startActivity(intent);
    }

    private final void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a URI such as package:com.veltarex.softscan, which the settings screen needs to
        // open this app's page.
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        // Code 12 never matches requestCode, so onActivityResult sends nothing back when the user
        // returns from settings.
        this.startActivityForResult(intent, 12);
    }

    /**
     * Opens the scanner in edit mode for one image path; the edited result arrives through
     * onActivityResult like a new scan.
     */
    private final void startEditImage(String imagesName) {
        Intent intent = new Intent(this.getApplicationContext(), ScanNewActivity.class);
        intent.putExtra(ScanConstants.getEditKey(), true);
        intent.putExtra(ScanConstants.getRetakeImagePathKey(), imagesName);
        this.startActivityForResult(intent, this.requestCode);
    }

    /**
     * Same launch as editing but with the retake extra instead of the edit flag.
     */
    private final void startRetake(String imagesName) {
        Intent intent = new Intent(this.getApplicationContext(), ScanNewActivity.class);
        intent.putExtra(ScanConstants.getRetakeImageKey(), "retake");
        intent.putExtra(ScanConstants.getRetakeImagePathKey(), imagesName);
        this.startActivityForResult(intent, this.requestCode);
    }

    // Recognizes the text of the images into a file on external storage and shares that file.
    private final void ocrToExternalAndShare(String nameOfOcrFile, String path, List<String> imagesName) {
        // Ref.ObjectRef lets the anonymous success listener reassign the string; it gathers each
        // recognised word followed by a space.
        Ref.ObjectRef ocrText = new Ref.ObjectRef();
        ocrText.element = "";

        try {
            File storageDir = Environment.getExternalStorageDirectory();
            // The text file lives in a SoftScan/ocr folder at the root of external storage.
            String dirPath = storageDir.getPath() + "/SoftScan/ocr/";
            File ocrDir = new File(dirPath);
            // If the folder cannot be made, createNewFile below throws IOException and the outer
            // catch replies false without sharing.
            if (!ocrDir.exists()) {
                ocrDir.mkdirs();
            }

            // For a name such as notes the file is notes.txt; an existing file is kept as it is,
            // so new words are appended after its old contents.
            File ocrFile = new File(dirPath + nameOfOcrFile + ".txt");
            if (!ocrFile.exists()) {
                ocrFile.createNewFile();
            }

            Iterator i = imagesName.iterator();
            // Holds one task per image that loaded; images that failed to load add none.
            List<Task<Text>> tasks = new ArrayList<>();
            // Becomes the reply: true only if every image loaded, whatever text was found.
            boolean allLoaded = true;

            while(i.hasNext()) {
                String imageName = (String)i.next();
                // Joins directory and name with a slash, e.g. /a/b and p1.jpg give /a/b/p1.jpg.
                File file = new File(path + '/' + imageName);

                try {
                    // Throws IOException for an unreadable image. That image makes the answer false
                    // and the loop moves on to the next one.
                    MainActivity.this.inputImage = InputImage.fromFilePath(MainActivity.this.getApplicationContext(), Uri.fromFile(file));
                    TextRecognizer recognizer = TextRecognition.getClient();

                    // The listener walks blocks, then lines, then elements, appending each word
                    // and a space. Words from different images land in the order their tasks
                    // finish, not in list order.
                    Task<Text> task = recognizer.process(MainActivity.this.inputImage).addOnSuccessListener(new OnSuccessListener<Text>() {
                        @Override
                        public final void onSuccess(Text result) {
                            Iterator blocks = result.getTextBlocks().iterator();

                            while(blocks.hasNext()) {
                                Text.TextBlock block = (Text.TextBlock)blocks.next();
                                Iterator lines = block.getLines().iterator();

                                while(lines.hasNext()) {
                                    Text.Line line = (Text.Line)lines.next();
                                    Iterator elements = line.getElements().iterator();

                                    while(elements.hasNext()) {
                                        Text.Element element = (Text.Element)elements.next();
                                        final String text = element.getText();
                                        ocrText.element = (String)ocrText.element + text + " ";

                                        try {
                                            // The file is reopened in append mode and closed for
                                            // every word; a failed write is printed and only that
                                            // word is lost.
                                            BufferedWriter buf = new BufferedWriter(new FileWriter(ocrFile, true));
                                            buf.append(text + " ");
                                            buf.close();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }

                        }
                    });
                    // A failed recognition still counts as complete for whenAllComplete, so the
                    // file is shared with whatever text the other images gave.
                    task.addOnFailureListener(ExternalOcrFailureIgnorer.INSTANCE);
                    tasks.add(task);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    allLoaded = false;
                }
            }

            // With an empty task list whenAllComplete is already complete, so the empty or old
            // file is shared at once.
            MainActivity.this.shareWhenRecognized(tasks, ocrFile, allLoaded);
        } catch (Exception ex) {
            // Any other failure, such as a directory that cannot be created, answers false and
            // shares nothing.
            MainActivity.this.resultChannel.success(false);
        }
    }

    // Shares the file and answers once every task is complete: each success listener has written
    // its words by then. The result is kept, since a later call replaces the stored one.
    private final void shareWhenRecognized(List<Task<Text>> tasks, File file, boolean allLoaded) {
        MethodChannel.Result result = this.resultChannel;
        Tasks.whenAllComplete(tasks).addOnCompleteListener(new OnCompleteListener<List<Task<?>>>() {
            @Override
            public final void onComplete(Task<List<Task<?>>> done) {
                // Sharing happens before the reply, and both run whether or not any task
                // succeeded.
                MainActivity.this.shareFile(file);
                result.success(allLoaded);
            }
        });
    }

    private final void shareFile(File file) {
        Intent intent = new Intent("android.intent.action.SEND");
        String fileName = file.getName();
        // The type is guessed from the extension, so a .txt name gives text/plain.
        intent.setType(URLConnection.guessContentTypeFromName(fileName));
        // The authority is the package name plus ".provider", e.g.
        // com.veltarex.softscan.provider. It must match the manifest's FileProvider, and the
        // file must lie in a path that provider exposes, or getUriForFile throws
        // IllegalArgumentException.
        StringBuilder authority = (new StringBuilder()).append(this.getContext().getApplicationContext().getPackageName()).append('.');
        // The FileProvider converts the file into a content URI that other apps can be handed.
        Uri uri = FileProvider.getUriForFile(this, authority.append("provider").toString(), file);
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.SUBJECT", "OCR Text Share");
        this.startActivity(Intent.createChooser(intent, "Share File"));
    }

    /**
     * Builds one content URI per image name and sends them all in a single SEND_MULTIPLE intent,
     * each typed as JPEG whatever its extension.
     */
    private final void shareMultipleImages(List<String> images, String path) {
        Intent share = new Intent();
        share.setAction("android.intent.action.SEND_MULTIPLE");
        share.putExtra("android.intent.extra.SUBJECT", "Here are some files.");
        share.setType("image/jpeg");
        ArrayList<Uri> uris = new ArrayList<>();
        Iterator i = images.iterator();

        while(i.hasNext()) {
            String imageName = (String)i.next();
            // Each image path is the directory plus a slash plus the name, as in the OCR loops.
            File f = new File(path + '/' + imageName);
            // Same package-plus-provider authority as shareFile.
            StringBuilder authority = (new StringBuilder()).append(this.getContext().getApplicationContext().getPackageName()).append('.');
            Uri u = FileProvider.getUriForFile(this, authority.append("provider").toString(), f);
            uris.add(u);
        }

        // Lets the receiving app read the content URIs.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
        this.startActivity(share);
    }

    // Recognizes the text of the images into a file in the cache directory and shares that file.
    private final void ocrToCacheAndShare(String nameOfOcrFile, String path, List<String> imagesName) {
        try {
            File cacheRoot = MainActivity.this.getCacheDir();
            // Keeps the text file under an ocr folder in the app's private cache directory rather
            // than external storage.
            String dirPath = cacheRoot.getPath() + "/ocr/";
            File cacheDir = new File(dirPath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // Named as in the external version; an existing file is appended to, not replaced.
            File cacheFile = new File(dirPath + nameOfOcrFile + ".txt");
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }

            Iterator i = imagesName.iterator();
            List<Task<Text>> tasks = new ArrayList<>();
            boolean allLoaded = true;

            while(i.hasNext()) {
                String imageName = (String)i.next();
                File file = new File(path + '/' + imageName);

                try {
                    // An unreadable image throws IOException here, which clears allLoaded and
                    // skips that image.
                    MainActivity.this.inputImage = InputImage.fromFilePath(MainActivity.this.getApplicationContext(), Uri.fromFile(file));
                    TextRecognizer recognizer = TextRecognition.getClient();

                    // Unlike the external version this listener only writes each word to the file
                    // and keeps no string copy.
                    Task<Text> task = recognizer.process(MainActivity.this.inputImage).addOnSuccessListener(new OnSuccessListener<Text>() {
                        @Override
                        public final void onSuccess(Text result) {
                            Iterator blocks = result.getTextBlocks().iterator();

                            while(blocks.hasNext()) {
                                Text.TextBlock block = (Text.TextBlock)blocks.next();
                                Iterator lines = block.getLines().iterator();

                                while(lines.hasNext()) {
                                    Text.Line line = (Text.Line)lines.next();
                                    Iterator elements = line.getElements().iterator();

                                    while(elements.hasNext()) {
                                        Text.Element element = (Text.Element)elements.next();
                                        String text = element.getText();

                                        try {
                                            BufferedWriter buf = new BufferedWriter(new FileWriter(cacheFile, true));
                                            buf.append(text + " ");
                                            buf.close();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }

                        }
                    });
                    // Failed recognitions are dropped, so the share still runs once every task is
                    // complete.
                    task.addOnFailureListener(CacheOcrFailureIgnorer.INSTANCE);
                    tasks.add(task);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    allLoaded = false;
                }
            }

            // Shares the cache file and replies with allLoaded once all tasks finish.
            MainActivity.this.shareWhenRecognized(tasks, cacheFile, allLoaded);
        } catch (Exception ex) {
            // A failure before any task is started answers false and shares nothing.
            MainActivity.this.resultChannel.success(false);
        }
    }

    private final void sharePdfFile(String path) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("application/pdf");
        StringBuilder authority = (new StringBuilder()).append(this.getContext().getApplicationContext().getPackageName()).append('.');
        // The argument is used as the full path of the PDF file itself.
        Uri uri = FileProvider.getUriForFile(this, authority.append("provider").toString(), new File(path));
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.SUBJECT", "Sharing File...");
        intent.putExtra("android.intent.extra.TEXT", "Sharing File...");
        this.startActivity(Intent.createChooser(intent, "Share File"));
    }

    private final void startOcrService(String nameOfOcrFile, String path, List<String> imagesName) {
        Intent intent = new Intent(this.getApplicationContext(), OcrSoftScanService.class);
        // The names are copied into an ArrayList because putStringArrayListExtra accepts only that
        // type.
        ArrayList<String> images = new ArrayList<>();
        images.addAll(imagesName);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("path", path);
        intent.putExtra("nameocr", nameOfOcrFile);

        // From Android 8.0 an app must use startForegroundService to start a service from here,
        // and the started service has to call startForeground shortly after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.startForegroundService(intent);
        } else {
            this.startService(intent);
        }

    }

    private final void checkScanPermissions() {
        // Below Android 6.0 permissions are granted at install, so the answer is all at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.hasRequiredPermissions()) {
                this.resultChannel.success("all");
            } else {
                // Code 10 is the one onRequestPermissionsResult checks; the reply is sent from
                // there.
                this.requestPermissions(requiredPermissions, 10);
            }
        } else {
            this.resultChannel.success("all");
        }

    }

    public final MethodChannel.Result getResultChannel() {
        return this.resultChannel;
    }

    public final void setResultChannel(MethodChannel.Result result) {
        this.resultChannel = result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request code sends no reply.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            // Sends the scanner's urilist extra string, which is null if the scanner did not set
            // it.
            this.resultChannel.success(data.getStringExtra("urilist"));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ScanConstants.logDebug("PERMISSIONSCAN", String.valueOf(requestCode));
        // Only the request made by checkScanPermissions is handled; other codes send no reply.
        if (requestCode == 10) {
            String errorMessage = "";

            // Keeps grantResults in step with permissions, since both arrays share positions.
            int i = 0;
            for (String permission : permissions) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // After a denial, a false rationale answer is taken as a permanent refusal and
                    // adds a Denied word. E.g. camera refused for good and storage refused once
                    // give cameraDeniedstorage.
                    if (!MainActivity.this.shouldShowRequestPermissionRationale(permission)) {
                        if (Intrinsics.areEqual("android.permission.WRITE_EXTERNAL_STORAGE", permission)) {
                            errorMessage = errorMessage + "storageDenied";
                        } else if (Intrinsics.areEqual("android.permission.CAMERA", permission)) {
                            errorMessage = errorMessage + "cameraDenied";
                        }
                    } else if (Intrinsics.areEqual("android.permission.WRITE_EXTERNAL_STORAGE", permission)) {
                        errorMessage = errorMessage + "storage";
                    } else if (Intrinsics.areEqual("android.permission.CAMERA", permission)) {
                        errorMessage = errorMessage + "camera";
                    }
                }
                i++;
            }
            // The reply comes from the current permission state rather than grantResults; an
            // interrupted request with empty arrays and no grant answers an empty string.
            if (this.hasRequiredPermissions()) {
                MainActivity.this.resultChannel.success("all");
            } else {
                MainActivity.this.resultChannel.success(errorMessage);
            }
        }

    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Called only to create the analytics instance; the returned object is not kept.
        FirebaseAnalytics.getInstance(this);
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        (new MethodChannel(messenger, this.channelName)).setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
                // The checks are separate ifs, but the names differ, so at most one block runs; a
                // name matching none gets no reply.
                if (Intrinsics.areEqual(call.method, "getListOfUris")) {
                    MainActivity.this.setResultChannel(result);
                    MainActivity.startNewScanFromChannel(MainActivity.this);
                }

                if (Intrinsics.areEqual(call.method, "getAddListOfUris")) {
                    MainActivity.this.setResultChannel(result);
                    Object argument = call.argument("path");
                    if (argument == null) {
                        // A missing argument throws NullPointerException from throwNpe; the throw
                        // null after it is never reached.
                        Intrinsics.throwNpe();
                        throw null;
                    } else {
                        String folderPath = (String)argument;
                        argument = call.argument("lastIndex");
                        if (argument == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        } else {
                            MainActivity.launchScannerFor(MainActivity.this, folderPath, (String) argument);
                        }
                    }
                }

                if (Intrinsics.areEqual(call.method, "checkPermissionScanIt")) {
                    MainActivity.this.setResultChannel(result);
                    MainActivity.checkScanPermissionsFromChannel(MainActivity.this);
                }

                // Opening settings stores no Result, so the previously stored one stays in place.
                if (Intrinsics.areEqual(call.method, "openSettings")) {
                    MainActivity.openSettingsFromChannel(MainActivity.this);
                }

                // Replies true as soon as the service is started, not when its recognition ends.
                if (Intrinsics.areEqual(call.method, "ocrStartService")) {
                    MainActivity.this.setResultChannel(result);
                    Object nameArgument = call.argument("nameOfOcrFile");
                    if (nameArgument == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    String nameOfOcrFile = (String)nameArgument;
                    Object argument = call.argument("pathOfDir");
                    if (argument == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    String pathOfDir = (String)argument;
                    argument = call.argument("imagesName");
                    if (argument == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    MainActivity.startOcrServiceFromChannel(MainActivity.this, nameOfOcrFile, pathOfDir, (List)argument);
                    // Reads back the Result stored at the start of this block.
                    MethodChannel.Result channelResult = MainActivity.this.getResultChannel();
                    if (channelResult != null) {
                        channelResult.success(true);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }

                // Saves the text to external storage; the reply comes later from
                // shareWhenRecognized.
                if (Intrinsics.areEqual(call.method, "ocrSaveAndShare")) {
                    MainActivity.this.setResultChannel(result);
                    Object argument = call.argument("nameOfOcrFile");
                    if (argument == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    String nameOfOcrFile = (String)argument;
                    argument = call.argument("pathOfDir");
                    if (argument == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    String pathOfDir = (String)argument;
                    argument = call.argument("imagesName");
                    if (argument == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    MainActivity.ocrSaveAndShareFromChannel(MainActivity.this, nameOfOcrFile, pathOfDir, (List)argument);
                }

                // The stored Result is replaced here, though sharing the images sends nothing back
                // through it.
                if (Intrinsics.areEqual(call.method, "shareImages")) {
                    MainActivity.this.setResultChannel(result);
                    Object argument = call.argument("imagesList");
                    if (argument == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    List imagesList = (List)argument;
                    argument = call.argument("pathOfDir");
                    if (argument == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    MainActivity.shareImagesFromChannel(MainActivity.this, imagesList, (String)argument);
                }

                // Sends the pathOfDir argument on as the path of the PDF file.
                if (Intrinsics.areEqual(call.method, "sharePdf")) {
                    MainActivity.this.setResultChannel(result);
                    Object argument = call.argument("pathOfDir");
                    if (argument == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    MainActivity.sharePdfFromChannel(MainActivity.this, (String)argument);
                }

                // Same arguments as ocrSaveAndShare, but the text file goes to the cache
                // directory.
                if (Intrinsics.areEqual(call.method, "shareOcr")) {
                    MainActivity.this.setResultChannel(result);
                    Object argument = call.argument("nameOfOcrFile");
                    if (argument == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    String nameOfOcrFile = (String)argument;
                    argument = call.argument("pathOfDir");
                    if (argument == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    String pathOfDir = (String)argument;
                    argument = call.argument("imagesName");
                    if (argument == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    MainActivity.shareOcrFromChannel(MainActivity.this, nameOfOcrFile, pathOfDir, (List)argument);
                }

                // Retake and edit both answer through onActivityResult with the scanner's urilist.
                if (Intrinsics.areEqual(call.method, "retakeImage")) {
                    MainActivity.this.setResultChannel(result);
                    Object argument = call.argument("pathOfImage");
                    if (argument == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    MainActivity.retakeImageFromChannel(MainActivity.this, (String)argument);
                }

                if (Intrinsics.areEqual(call.method, "editImage")) {
                    MainActivity.this.setResultChannel(result);
                    Object argument = call.argument("pathOfImage");
                    if (argument == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    MainActivity.editImageFromChannel(MainActivity.this, (String)argument);
                }

                // Opening the store stores no Result and sends no reply.
                if (Intrinsics.areEqual(call.method, "playStoreFire")) {
                    MainActivity.openPlayStoreFromChannel(MainActivity.this);
                }

            }
        });
    }

    // Static entry points used by the method channel handler.
    public static final void launchScannerFor(MainActivity activity, String path, String indexPath) {
        activity.launchScanner(path, indexPath);
    }

    public static final void startNewScanFromChannel(MainActivity activity) {
        activity.startNewScan();
    }

    public static final void openPlayStoreFromChannel(MainActivity activity) {
        activity.openPlayStore();
    }

    public static final void openSettingsFromChannel(MainActivity activity) {
        activity.openAppSettings();
    }

    public static final void editImageFromChannel(MainActivity activity, String images) {
        activity.startEditImage(images);
    }

    public static final void retakeImageFromChannel(MainActivity activity, String images) {
        activity.startRetake(images);
    }

    /**
     * ocrSaveAndShare maps to the external-storage routine, while shareOcr below maps to the cache
     * one.
     */
    public static final void ocrSaveAndShareFromChannel(MainActivity activity, String nameOcr, String path, List images) {
        activity.ocrToExternalAndShare(nameOcr, path, images);
    }

    public static final void shareImagesFromChannel(MainActivity activity, List images, String path) {
        activity.shareMultipleImages(images, path);
    }

    public static final void shareOcrFromChannel(MainActivity activity, String nameOcr, String path, List images) {
        activity.ocrToCacheAndShare(nameOcr, path, images);
    }

    public static final void sharePdfFromChannel(MainActivity activity, String path) {
        activity.sharePdfFile(path);
    }

    public static final void startOcrServiceFromChannel(MainActivity activity, String nameOfOcrFile, String path, List imagesName) {
        activity.startOcrService(nameOfOcrFile, path, imagesName);
    }

    public static final void checkScanPermissionsFromChannel(MainActivity activity) {
        activity.checkScanPermissions();
    }
}
