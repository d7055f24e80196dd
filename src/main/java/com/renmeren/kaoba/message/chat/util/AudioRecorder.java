/*
 * Records microphone audio as AMR-NB into a file through one MediaRecorder. The output path is
 * chosen at construction: a random UUID name ending in .amr under the app root's audio folder, or
 * a caller path resolved under external storage. Callers run start, stop and then release.
 * Recorder state errors are printed rather than thrown. After release the recorder field is null,
 * so stop, getAmplitude and setInfoListener do nothing.
 */
package com.renmeren.kaoba.message.chat.util;

import android.media.MediaRecorder;
import android.os.Environment;

import com.dratera.lib.bitmap.FileManager;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioRecorder {

    MediaRecorder mediaRecorder;
    private String filePath;
    
    /**
     * One minute in milliseconds, passed to setMaxDuration in configure; when it is reached,
     * MediaRecorder stops and notifies the info listener.
     */
    public static final int MAX_DURATION = 1000 * 60;
    public static final int MIN_DURATION = 1500;

    public AudioRecorder(String filePath) {
        mediaRecorder = new MediaRecorder();
        // A null or empty path falls back to a generated file; that can be null when storage is
        // not mounted, and start then tries again.
        if(filePath == null || filePath.length() <=0){
            this.filePath = createOutputPath();
        }
        else {
            this.filePath = resolvePath(filePath);  
        }
        
    }
    
    public AudioRecorder() {
        mediaRecorder = new MediaRecorder();
        filePath = createOutputPath();
    }
    
    /**
     * Also stores the generated path in the field as a side effect and creates the audio folder;
     * returns null if external storage is not mounted.
     */
    private String createOutputPath(){
        String filePath = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String filename = UUID.randomUUID().toString();
            filename += ".amr";
            String folder = FileManager.getAppRootDir() + File.separator
                    + "audio";
            File file = new File(folder);
            file.mkdirs();
            this.filePath = folder + File.separator + filename; 
            filePath = this.filePath;
        }
        return filePath;
    }
    
    /**
     * A leading slash is added, and .amr only when no dot appears anywhere in the path: "voice/a"
     * becomes "<external>/voice/a.amr", while "v1.0/a" gets no extension.
     */
    private String resolvePath(String path){
        if(!path.startsWith("/")){
            path = "/" + path;
        }
        
        if(!path.contains(".")) {
            path += ".amr";
        }
        
        return Environment.getExternalStorageDirectory()
                .getAbsolutePath() + path;
    }

    /**
     * MediaRecorder needs this order: the source, then the output format, then the encoder and
     * output file, all before prepare; an IllegalStateException here is only printed.
     */
    public void configure() {
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder
                    .setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder
                    .setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.setMaxDuration(MAX_DURATION);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } 
    }

    public void start() throws IOException {
        String state = android.os.Environment.getExternalStorageState();
        if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            throw new IOException("SD Card is not mounted," + "It is  " + state
                    + ".");
        }
        
        // Covers storage that was not mounted when the object was built, so no path was chosen
        // then.
        if (filePath == null) {
            filePath = createOutputPath();
        }
        File directory = new File(filePath).getParentFile();
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Path to file could not be created");
        }

        configure();

        try {
            mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } 
        try {
            mediaRecorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for example
     * right after start; it is only printed here, so the output file may not be properly formed.
     */
    public void stop() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
    
    public void setInfoListener(MediaRecorder.OnInfoListener listener){
        if(mediaRecorder != null){
            mediaRecorder.setOnInfoListener(listener);
        }
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Setting the field to null after release is what the null checks in stop, getAmplitude and
     * setInfoListener rely on.
     */
    public void release() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public void ensureRecorder() {
        if (mediaRecorder != null) {
        }
    }

    /**
     * getMaxAmplitude returns the peak since its previous call, so polling gives levels per
     * interval; the result is 0 after release or when the call throws IllegalStateException.
     */
    public int getAmplitude() {
        int result = 0;
        if (mediaRecorder != null) {
            try {
                result = mediaRecorder.getMaxAmplitude();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public MediaRecorder getRecorder() {
        return this.mediaRecorder;
    }

}
