/*
 * Downloads one large file in byte-range chunks and, once the last chunk is written, unpacks it
 * and imports its exam data into the local database. execute sends a Range request sized by
 * network speed, starting at info.endIndex. parseResponse reads the Content-Range reply through
 * parseContentRange, writes the body at its offset into info.filePath, and stores the parsed range
 * in downloadResult. When that range reaches the end of the file and the path qualifies,
 * unzipAndImport extracts the archive. It saves every subject line in one ORMLite transaction,
 * then records the key and lib details and deletes the extracted text files and the archive.
 */
package com.renmeren.kaoba.engine.task.exam;

import android.content.Context;

import com.renmeren.kaoba.afrag.file.FileMgr;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.datacache.dto.ExamSubject;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.google.gson.reflect.TypeToken;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.load.DownloadFileRes;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.task.GsonHelper;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;

public class DownloadLargeFileTask extends BaseTask {

    /**
     * 根据网络类型分块的大小
     */
    private static final int CHUNK_SIZE_LARGE = 100 * 1024;
    /**
     * 40 * 1024 = 40960 bytes, used when ConnectionManager does not report a fast network;
     * CHUNK_SIZE_LARGE (102400 bytes) is used otherwise.
     */
    private static final int CHUNK_SIZE_SMALL = 40 * 1024;
    /**
     * 要下载的文件信息
     */
    private final HttpDownloadInfo info;
    /**
     * Range info of the last chunk written to disk; it is only assigned after a successful write,
     * so parseResponse returns null for a fresh task whose reply cannot be parsed or stored.
     */
    private DownloadFileRes downloadResult;

    private static final String TAG = "loadfile";

    /**
     * The callback receives the DownloadFileRes returned by parseResponse, or a Failture built by
     * buildFailure.
     */
    public DownloadLargeFileTask(HttpDownloadInfo info, Context ctx,
                                 TaskCallback<DownloadFileRes, Failture, Object> callback) {
        super(ctx, callback);
        this.info = info;
    }

    @Override
    public void execute() {
        Map<String, String> headers = new HashMap<String, String>();
        // Example: with info.endIndex 0, a slow network gives "bytes=0-40959" and a fast one gives
        // "bytes=0-102399"; the end is inclusive, hence the -1.
        int contentSize = CHUNK_SIZE_SMALL;
        if (ConnectionManager.getInstance().isFastNetwork()) {
            contentSize = CHUNK_SIZE_LARGE;
        }
        headers.put("Range",
                String.format(Locale.US, "bytes=%d-%d",
                        info.endIndex, info.endIndex + contentSize - 1));

        // 发起http请求
        sendRawRequest(null, headers);
    }

    @Override
    protected String getUrl() {
        // The request URL is taken from info.hashCode as it stands.
        return info.hashCode;
    }

    @Override
    protected DownloadFileRes parseResponse(HttpResponse response) {
        // A null result, when Content-Range is absent or malformed, skips the write entirely.
        DownloadFileRes result = parseContentRange(response);
        if (result != null) {
            // 存储下载到的内容
            File downloadFile = new File(info.filePath);
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(downloadFile, "rw");
                // Sizing the file to the full total up front lets a chunk for any offset be
                // written in place by seek, with unwritten regions left as filler until their
                // chunk arrives.
                if (raf.length() != result.totalSize) {
                    raf.setLength(result.totalSize);
                }
                raf.seek(result.startIndex);

                HttpEntity entity = response.getEntity();
                BufferedHttpEntity bufferedEntity = null;
                if (entity != null) {
                    bufferedEntity = new BufferedHttpEntity(entity);
                }
                // The whole chunk body is buffered in memory before a single write at startIndex.
                byte[] resToByte = EntityUtils.toByteArray(bufferedEntity);
                raf.write(resToByte);
                downloadResult = result;
            } catch (FileNotFoundException e) {
                // I/O errors are only logged, so downloadResult keeps its previous value and no
                // exception reaches the caller.
                MLog.error(TAG, e.getMessage(), e);
            } catch (IOException e) {
                MLog.error(TAG, e.getMessage(), e);
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception e) {
                        MLog.error(TAG, e.getMessage(), e);
                    }
                }
            }

        }

        // isfinished is 1 only when the chunk's end index reached totalSize - 1, so import runs
        // once, after the final chunk.
        if (downloadResult != null && downloadResult.isfinished == 1) {
            MLog.info(TAG, "download finish");
            // The check is on the whole path string: import happens when it contains no '.'
            // anywhere or ends in ".zip"; other extensions are left as downloaded.
            if (info.filePath.indexOf(".") == -1 || info.filePath.endsWith(".zip")) {
                if (unzipAndImport(info.filePath)) {
                    MLog.info(TAG, "updateToDB success");
                } else {
                    String msg = "updateToDB failed";
                    MLog.info(TAG, msg);
                    // Import failure is turned into an unchecked exception thrown out of
                    // parseResponse rather than a null return.
                    throw new UnsupportedOperationException(msg);
                }
            }
        }

        return downloadResult;
    }

    @Override
    protected Object onRequestFailed(Throwable t, String errStr) {
        return buildFailure(t, errStr);
    }

    /**
     * Returns true only when the transaction yields a lib id other than -1 and nothing after it
     * throws. The extracted text files and the zip are deleted in every case once unzipping
     * succeeds.
     */
    private boolean unzipAndImport(String zip) {
        MLog.info(TAG, "start unzip: " + zip);

        File zipFile = new File(zip);
        File outDir = FileMgr.getInstance().getUnzipDir(zipFile.getName());
        boolean unzipsuc = FileMgr.unzip(zipFile, outDir.getAbsolutePath());

        if (unzipsuc) {
            MLog.info(TAG, "unzip success: " + zip);

            File crypt = new File(outDir, "crypt.txt");
            File subjects = new File(outDir, "subjects.txt");

            BufferedReader br = null;
            BufferedReader subjectsReader = null;
            boolean result = false;
            InputStream is = null;
            InputStream isSubjects = null;

            try {
                is = new FileInputStream(crypt);
                br = new BufferedReader(new InputStreamReader(is));
                // crypt.txt is expected to hold a single JSON object on its first line; the value
                // under "secretkey" becomes the key passed to setCryptInfo. An empty file makes
                // map null and the resulting exception is caught below as a failure.
                String content = br.readLine();
                String keyStr = "secretkey";
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> map = GsonHelper.getGson().fromJson(content, type);
                final String key = map.get(keyStr);

                isSubjects = new FileInputStream(subjects);
                subjectsReader = new BufferedReader(new InputStreamReader(isSubjects));

                final BufferedReader subjectsLines = subjectsReader;
                // Inside callInTransaction, any exception from the callable rolls back all subject
                // rows saved so far, so the import is all-or-nothing.
                Long examLibId = TransactionManager.callInTransaction(ExamDbHelper.getInstance().getExamSubjectDao()
                                .getConnectionSource(),
                        new Callable<Long>() {

                            public Long call() throws Exception {
                                long libId = -1;
                                // subjects.txt holds one ExamSubject JSON per line; reading stops
                                // at end of file or at the first empty line.
                                while (true) {
                                    String line = subjectsLines.readLine();
                                    if (StringUtil.isNullOrEmpty(line)) {
                                        break;
                                    }
                                    ExamSubject examSubject = GsonHelper.getGson().fromJson(line,
                                            new TypeToken<ExamSubject>() {
                                            }.getType());
                                    // The lib id is taken from the first subject only; an empty
                                    // subjects file leaves it at -1.
                                    if (libId < 0) {
                                        libId = examSubject.lib_id;
                                    }
                                    examSubject.comKey = examSubject.generateKey();
                                    Dao.CreateOrUpdateStatus status = ExamDbHelper.getInstance().getExamSubjectDao()
                                            .saveSubject(examSubject);
                                    // Anything other than exactly one changed row aborts the whole
                                    // transaction.
                                    if (status.getNumLinesChanged() != 1) {
                                        throw new Exception("CreateOrUpdateStatus getNumLinesChanged: "
                                                + status.getNumLinesChanged());
                                    }
                                }
                                return libId;
                            }
                        });

                if (examLibId != -1) {
                    result = true;
                } else {
                    MLog.info(TAG, "create subject failed ");
                }

                // setCryptInfo still runs when examLibId is -1; only the return value reflects
                // that case.
                File elib = new File(outDir, "elib.txt");
                String json = readFileToString(elib);
                ExamLib examLib = GsonHelper.getGson().fromJson(json, ExamLib.class);
                ExamDbHelper.getInstance().getExamLibDao()
                        .setCryptInfo(examLibId, key,
                                examLib.offlineSize, examLib.examType);

            } catch (FileNotFoundException e) {
                MLog.info(TAG, e.getMessage(), e);
                result = false;
            } catch (IOException e) {
                MLog.info(TAG, e.getMessage(), e);
                result = false;
            } catch (Exception e) {
                MLog.info(TAG, e.getMessage(), e);
                result = false;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        MLog.error(TAG, e.getMessage(), e);
                    }
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                        MLog.error(TAG, e.getMessage(), e);
                    }
                }
                if (isSubjects != null) {
                    try {
                        isSubjects.close();
                    } catch (Exception e) {
                        MLog.error(TAG, e.getMessage(), e);
                    }
                }
                if (subjectsReader != null) {
                    try {
                        subjectsReader.close();
                    } catch (Exception e) {
                        MLog.error(TAG, e.getMessage(), e);
                    }
                }
                // These deletes run whether or not import succeeded, so a failed import cannot be
                // retried from the same files.
                FileUtils.deleteQuietly(new File(outDir, "crypt.txt"));
                FileUtils.deleteQuietly(new File(outDir, "elib.txt"));
                FileUtils.deleteQuietly(new File(outDir, "subjects.txt"));

                // The downloaded archive is removed too, so a retry needs a new download.
                zipFile.delete();
            }


            return result;
        } else {
            MLog.info(TAG, "unzip failed: " + zip);
            return false;
        }
    }

    /**
     * 解析返回数据的头信息
     */
    private DownloadFileRes parseContentRange(HttpResponse res) {
        DownloadFileRes result = null;
        if (res.containsHeader("Content-Range")) {
            String contentRange = res.getFirstHeader("Content-Range").getValue();
            if (!StringUtil.isNullOrEmpty(contentRange)) {
                String[] splitStr = contentRange.split(" ");
                if (splitStr.length > 1) {
                    splitStr = splitStr[1].split("/");
                    if (splitStr.length > 1) {
                        result = new DownloadFileRes();
                        String[] startEnd = splitStr[0].split("-");
                        result.startIndex = Integer.parseInt(startEnd[0]);
                        result.endIndex = Integer.parseInt(startEnd[1]);
                        result.totalSize = Integer.parseInt(splitStr[1]);
                        long contentSize = res.getEntity().getContentLength();
                        // getContentLength reports a negative value when the length is unknown, so
                        // contentLength keeps its default in that case.
                        if (contentSize > 0)
                            result.contentLength = contentSize;
                        if (result.endIndex >= (result.totalSize - 1)) {
                            //download finish
                            result.isfinished = 1;
                        } else {
                            result.isfinished = 0;
                        }
                    }
                }
            }
            if (result != null) {
                MLog.info(TAG, String.format("start:%d" + "  end:%d"
                                + "  total:%d  contentlength:%d",
                        result.startIndex, result.endIndex,
                        result.totalSize, result.contentLength));
            }
        }

        return result;
    }

    /**
     * Protected so a subclass can change how failures are wrapped for the callback.
     */
    protected Failture buildFailure(Throwable t, String errorStr) {
        Failture failture = new Failture(errorStr, t);
        return failture;
    }


    /**
     * Reads the file in one read sized by available() and decodes it as UTF-8, returning "" if
     * anything throws. A missing file leaves is null, and the NullPointerException from close is
     * swallowed by the empty catch.
     */
    public String readFileToString(File file) {
        String fileContent = "";
        File urlFile = file;
        InputStream is = null;
        try {
            is = new FileInputStream(urlFile);
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            fileContent = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                // 由于考虑到，可能存在边界情况，故这里对无法关闭的异常，也做空catch
            }
        }
        return fileContent;
    }
}
