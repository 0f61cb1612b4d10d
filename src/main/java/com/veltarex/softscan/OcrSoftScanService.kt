/*
 * Runs text recognition over a list of image files in the background, appends each recognized word
 * to a text file and reports progress through one notification. onStartCommand reads the image
 * names, the folder and the output name from the start intent and passes them to
 * buildNotification. That method returns the first notification for startForeground, while a
 * coroutine does the work and keeps updating the same notification id. When the work ends, tapping
 * the notification restarts this service with the end action. onStartCommand then opens the text
 * file for editing through a FileProvider URI and stops the service.
 */
package com.veltarex.softscan

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OcrSoftScanService : Service() {

    private val channelId = "452"
    /**
     * Every update uses the same channel and notification id, so each notify call replaces the one
     * notification rather than adding another.
     */
    private val notificationId = 54

    /**
     * Starts the recognition coroutine and returns at once with the initial notification. The
     * coroutine keeps using this same builder, so its later setProgress and setContentText calls
     * change what the next notify shows.
     */
    private fun buildNotification(list: ArrayList<String>, path: String, nameOcr: String): Notification {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // only need to create a channel on api 26 +
            createNotificationChannel()
        }
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, channelId)
        notificationBuilder.setContentTitle("OCR SoftScan")
        notificationBuilder.setContentText("OCR in progress")
        notificationBuilder.setSmallIcon(R.drawable.ic_baseline_crop_24)
        notificationBuilder.setPriority(Notification.PRIORITY_MAX)
        // processed counts each image handled, whether or not it opened, so progress always
        // reaches max: with 3 images the bar goes 0/3, 1/3, 2/3, 3/3.
        var processed = 0
        val max = list.size
        // Declared outside the coroutine because both the word listeners and the final
        // FileProvider call use it. It stays null only if setup throws, and that path returns
        // before the file is used.
        var textfile: File? = null
        val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(this)
        GlobalScope.launch {
            // Waits until the main thread has left onStartCommand, so startForeground's first
            // notification is up before any update below and cannot replace it.
            withContext(Dispatchers.Main) {}
            var text = ""
            notificationBuilder.setProgress(max, processed, false)
            notificationManager.notify(notificationId, notificationBuilder.build())
            try {
                val sdcardpath: File = Environment.getExternalStorageDirectory()
                // The output path is fixed under external storage: nameOcr "scan1" gives
                // SoftScan/ocr/scan1.txt there.
                val folderPath = sdcardpath.path + "/SoftScan/" + "ocr" + "/"
                val folder =
                    File(folderPath)
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                val filename =
                    nameOcr + ".txt"
                textfile = File(folderPath + filename)
                // An existing file is kept as it is, so a second run with the same name appends
                // its words after the earlier ones.
                if (!textfile!!.exists()) {
                    textfile!!.createNewFile()
                }
                val tasks = arrayListOf<Task<Text>>()
                for (item in list) {
                    try {
                        Log.d("SOFTSCAN", "$path/$item  softypathy")
                        // Local to this run, so two runs at once do not swap their images.
                        val image = InputImage.fromFilePath(
                            applicationContext,
                            Uri.fromFile(File("$path/$item"))
                        )
                        val recognizer = TextRecognition.getClient()
                        val result: Task<Text> =
                            recognizer.process(image)
                                .addOnSuccessListener { visionText ->
                                    // Task completed successfully
                                    for (block in visionText.textBlocks) {
                                        for (line in block.lines) {
                                            for (element in line.elements) {
                                                val elementText = element.text
                                                text += "${elementText} "
                                                try { // true sets the append flag
                                                    // The file is opened in append mode and closed for
                                                    // each word, so words land in recognition order
                                                    // (blocks, then lines, then elements), each followed
                                                    // by a space.
                                                    val buf = BufferedWriter(
                                                        FileWriter(textfile, true)
                                                    )
                                                    buf.append("${elementText} ")
                                                    buf.close()
                                                } catch (e: java.lang.Exception) {
                                                    e.printStackTrace()
                                                }
                                            }
                                        }
                                    }
                                }
                                .addOnFailureListener(SilentFailureListener.INSTANCE)
                        tasks.add(result)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    notificationBuilder.setProgress(max, ++processed, false)
                    notificationManager.notify(notificationId, notificationBuilder.build())
                }
                // The success listeners run on the main thread before this completes, so every
                // word is in the file when completion is posted.
                Tasks.await(Tasks.whenAllComplete(tasks))
            } catch (e: java.lang.Exception) {
                // Any other failure, including one from the wait, shows an error text and stops
                // the service; setProgress(0, 0, false) removes the progress bar.
                notificationBuilder.setContentText("Something went wrong")
                notificationBuilder.setProgress(0, 0, false)
                notificationManager.notify(notificationId, notificationBuilder.build())
                stopSelf()
                return@launch
            }
            notificationBuilder.setContentText("OCR complete")
            notificationBuilder.setProgress(0, 0, false)

            // The authority has to match a FileProvider registered as the package name plus
            // ".provider"; the content URI lets the editing app read the file.
            val contentUri = FileProvider.getUriForFile(
                applicationContext,
                applicationContext.packageName + ".provider",
                textfile!!
            )
            // Tapping the finished notification sends this intent back to onStartCommand, where
            // the end action and the "uriss" extra open the file.
            val endIntent = Intent(applicationContext, OcrSoftScanService::class.java)
            endIntent.setAction(applicationContext.getString(R.string.action_end))
            endIntent.putExtra("uriss", contentUri.toString())

            // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request
            // code 0, so the tap opens the latest file.
            val pendingIntent: PendingIntent = PendingIntent.getService(
                applicationContext, 0, endIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            notificationBuilder.setContentIntent(pendingIntent)

            notificationManager.notify(notificationId, notificationBuilder.build())

        }
        return notificationBuilder.build()
    }

    /**
     * Runs on each recognition start from API 26 up; the system registers the channel once, and
     * later calls with the same id do not create a second one.
     */
    private fun createNotificationChannel() {
        val notificationChannel =
            NotificationChannel(channelId, "Alarm On Baby", NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.setShowBadge(false)
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableVibration(true)
        notificationChannel.description = "Hotspot Activated"
        val notificationManager: NotificationManager =
            applicationContext.getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(notificationChannel)
    }

    override fun onBind(intent: Intent?): IBinder {
        TODO("Not yet implemented")
    }

    /**
     * An intent with an action is acted on only when it matches action_end, and any other action
     * is ignored. Only an intent without an action starts a recognition run.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {

                if (intent.action != null) {
                    if (intent.action?.equals( applicationContext.getString(R.string.action_end), ignoreCase = true) == true){
                        val newIntent = Intent(Intent.ACTION_EDIT)
                        newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        newIntent.setDataAndType(Uri.parse(intent.getStringExtra("uriss")), "text/plain")
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service,
                        // and the read grant covers the content URI set as the data.
                        startActivity(newIntent)
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            stopForeground(true)
                            stopSelf()
                        } else {
                            stopSelf()
                        }
                    }

            }else{
                // All three extras are required; a missing one throws at the non-null assertion.
                val list = intent.getStringArrayListExtra("images")!!
                val path = intent.getStringExtra("path")!!
                val nameOcr = intent.getStringExtra("nameocr")!!
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // From API 26 the service runs in the foreground with the first notification.
                    // Below that, the notification appears only once the coroutine posts it.
                    startForeground(
                        notificationId,
                        buildNotification(list, path, nameOcr)
                    )
                } else {
                    //Perform on lower version
                    buildNotification(list, path, nameOcr)
                }
            }
        }
        // START_STICKY has the system recreate the service after it is killed; such a restart can
        // pass a null intent, which the null check above skips.
        return START_STICKY
    }


}
