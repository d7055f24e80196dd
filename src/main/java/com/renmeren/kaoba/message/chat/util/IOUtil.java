/*
 * Blocking helpers for streams, readers, files and URLs, built on a few copy loops with
 * 4096-element buffers. copyStream, copyStreamWithCount, copyReaderToWriter and
 * readToCharArrayWriter read until -1 and write each chunk. fillByteBuffer and fillCharBuffer
 * instead read until a fixed buffer is full or the source ends. Methods that open a resource close
 * it in finally, except openUrlReader, which hands it to the caller; methods given a stream leave
 * it open, except the two properties stream helpers, which close it. Text is decoded and written
 * with the platform default charset through InputStreamReader and FileWriter.
 */
package com.renmeren.kaoba.message.chat.util;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

public class IOUtil
{

    public static char[] readCharsFromUrl(String url) throws IOException
    {
        // The reader is closed in finally even when reading fails.
        Reader reader = openUrlReader(new URL(url));
        try
        {
            return readChars(reader);
        }
        finally
        {
            reader.close();
        }
    }

    public static char[] readChars(Reader reader) throws IOException
    {
        return readToCharArrayWriter(reader).toCharArray();
    }

    public static String readUrlAsString(String url) throws IOException
    {
        return readUrlContent(new URL(url));
    }

    public static String readFileAsString(File f) throws IOException
    {
        FileInputStream fr = null;
        // fr stays null if opening throws, so finally only closes a stream that was actually
        // opened.
        try
        {
            fr = new FileInputStream(f);
            return readStreamAsString(fr);
        }
        finally
        {
            if (fr != null)
            {
                fr.close();
            }
        }
    }

    public static String readUrlContent(URL url) throws IOException
    {
        Reader reader = openUrlReader(url);
        try
        {
            return readReaderAsString(reader);
        }
        finally
        {
            reader.close();
        }
    }

    public static String readStreamAsString(InputStream in) throws IOException
    {
        // The InputStreamReader wrapper is never closed, so the caller still owns in.
        return readReaderAsString(new InputStreamReader(in));
    }

    public static String readReaderAsString(Reader reader) throws IOException
    {
        return readToCharArrayWriter(reader).toString();
    }

    public static String readChunk(Reader reader, int chunkSize)
            throws IOException
    {
        // Returns fewer than chunkSize chars only at end of input. A size of 100 with 30 chars
        // left gives a 30-char string, and an exhausted reader gives an empty one.
        char[] data = new char[chunkSize];
        int numRead = fillCharBuffer(reader, data);
        return new String(data, 0, numRead);
    }

    public static int fillCharBuffer(Reader reader, char[] buf)
            throws IOException
    {
        int offset = 0;
        // read may return fewer chars than asked, so the loop keeps reading into the rest of buf
        // until it is full or read returns -1. An empty buffer returns 0 at once because offset
        // already equals its length.
        int res = reader.read(buf);
        while (res >= 0)
        {
            offset += res;
            // For a buffer of 10 filled by reads of 4, 4 and 2, offset goes 4, 8, 10 and the loop
            // stops without another read.
            if (offset == buf.length)
            {
                break;
            }
            res = reader.read(buf, offset, buf.length - offset);
        }
        return offset;
    }

    public static byte[] readAllBytes(InputStream in) throws IOException
    {
        // 0x1000 is only the starting capacity; the array grows as copyStream writes into it.
        ByteArrayOutputStream writer = new ByteArrayOutputStream(0x1000);
        copyStream(in, writer);
        return writer.toByteArray();
    }

    public static byte[] readBytesOfLength(InputStream in, int numBytes)
            throws IOException
    {
        // Allocates numBytes up front. A shorter stream yields a trimmed copy, so asking for 100
        // bytes from a 60-byte stream returns 60.
        byte[] allBytes = new byte[numBytes];
        int numRead = fillByteBuffer(in, allBytes);
        if (numRead < allBytes.length)
        {
            byte[] shrinked = new byte[numRead];
            System.arraycopy(allBytes, 0, shrinked, 0, numRead);
            return shrinked;
        }
        else
        {
            return allBytes;
        }
    }

    public static int fillByteBuffer(InputStream in, byte[] buf)
            throws IOException
    {
        int offset = 0;
        // Same fill loop as fillCharBuffer, applied to bytes.
        int res = in.read(buf);
        while (res >= 0)
        {
            offset += res;
            if (offset == buf.length)
            {
                break;
            }
            res = in.read(buf, offset, buf.length - offset);
        }
        return offset;
    }

    public static Properties loadProperties(File file) throws IOException
    {
        // The FileInputStream opened here is closed by loadPropertiesFromStream.
        return loadPropertiesFromStream(new FileInputStream(file));
    }

    public static Properties loadPropertiesFromStream(InputStream in)
            throws IOException
    {
        Properties result = new Properties();
        try
        {
            // in is closed even if load throws, so callers must not use the stream afterwards.
            result.load(in);
        }
        finally
        {
            in.close();
        }

        return result;
    }

    public static void storeProperties(Properties properties, File file)
            throws IOException
    {
        FileOutputStream out = new FileOutputStream(file);
        storePropertiesToStream(properties, out);
    }

    public static void storePropertiesToStream(Properties properties,
            OutputStream out) throws IOException
    {
        try
        {
            // A null comment writes no comment line, but store still writes its date header.
            properties.store(out, null);
        }
        finally
        {
            out.close();
        }
    }

    public static void copyStreamToFile(InputStream in, File file)
            throws IOException
    {
        FileOutputStream out = new FileOutputStream(file);
        try
        {
            copyStream(in, out);
        }
        finally
        {
            // flush and close sit in nested finally blocks so close still runs when flush throws.
            try
            {
                out.flush();
            }
            finally
            {
                out.close();
            }
        }
    }

    public static void copyStream(InputStream in, OutputStream out)
            throws IOException
    {
        byte[] buffer = new byte[0x1000];
        while (true)
        {
            int res = in.read(buffer);
            // Only -1 ends the loop; a read that returns 0 writes nothing and tries again.
            if (res == -1)
                break;

            out.write(buffer, 0, res);
        }
    }

    public static void writeStringToFile(String s, File file)
            throws IOException
    {
        FileWriter writer = new FileWriter(file);
        try
        {
            writer.write(s);
        }
        finally
        {
            writer.close();
        }
    }

    public static void writeStringToPath(String s, String path)
            throws IOException
    {
        writeStringToFile(s, new File(path));
    }

    public static Reader openUrlReader(URL url) throws IOException
    {
        URLConnection connection = url.openConnection();
        InputStream in = connection.getInputStream();
        // The returned reader wraps the connection's input stream, and closing it is the caller's
        // job.
        return new InputStreamReader(in);
    }

    private static CharArrayWriter readToCharArrayWriter(Reader reader)
            throws IOException
    {
        char[] buf = new char[0x1000];
        CharArrayWriter writer = new CharArrayWriter();
        while (true)
        {
            int res = reader.read(buf);
            if (res == -1)
                break;

            writer.write(buf, 0, res);
        }
        return writer;
    }

    public static final long copyStreamWithCount(InputStream in,
            OutputStream out) throws IOException
    {
        byte[] buffer = new byte[0x1000];
        // The running total is a long so copies above 2 GB do not overflow it.
        long numBytes = 0;
        while (true)
        {
            int res = in.read(buffer);
            if (res == -1)
                break;

            out.write(buffer, 0, res);
            numBytes += res;
        }
        return numBytes;
    }

    public static final byte[] readStreamBytes(InputStream in)
            throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream(0x1000);
        copyStreamWithCount(in, out);
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still works afterwards.
        out.close();
        return out.toByteArray();
    }

    public static final long copyStreamToFileWithCount(InputStream in,
            File file) throws IOException
    {
        FileOutputStream out = new FileOutputStream(file);
        try
        {
            long res = copyStreamWithCount(in, out);
            return res;
        }
        finally
        {
            out.close();
        }
    }

    public static final long copyReaderToWriter(Reader in, Writer out)
            throws IOException
    {
        // Counts characters written, not bytes.
        long numBytes = 0;
        char[] buffer = new char[0x1000];
        while (true)
        {
            int res = in.read(buffer);
            if (res == -1)
                break;

            out.write(buffer, 0, res);
            numBytes += res;
        }
        return numBytes;
    }

    public static final long copyReaderToFile(Reader in, File file)
            throws IOException
    {
        FileWriter out = new FileWriter(file);
        try
        {
            long res = copyReaderToWriter(in, out);
            return res;
        }
        finally
        {
            out.close();
        }
    }

    public static File createTempDirectory(String prefix) throws IOException
    {
        // Fails early when no temp path is configured, then creates that directory if it is
        // missing.
        String tmpDirPath = System.getProperty("java.io.tmpdir");
        if (tmpDirPath == null)
        {
            throw new IOException(
                    "System property 'java.io.tmpdir' "
                            + "does not specify a tmp dir");
        }

        File tmpDir = new File(tmpDirPath);
        if (!tmpDir.exists() && !tmpDir.mkdirs())
        {
            throw new IOException("Unable to create tmp dir " + tmpDir);
        }

        // Candidate names are the prefix plus the millisecond clock cast to int, modulo 10000,
        // incremented on each try. A clock value of 123456789 gives prefix6789, then prefix6790.
        // The cast can make the value negative, which yields names such as prefix-1234.
        int basicNum = (int) System.currentTimeMillis();

        int maxAttempts = 50;
        File tmpTargetDirectory;
        int numAttempts = 0;
        do
        {
            tmpTargetDirectory = new File(tmpDir, prefix + (basicNum % 10000));
            basicNum++;
            numAttempts++;
        }
        while (tmpTargetDirectory.exists() && numAttempts < maxAttempts);

        if (tmpTargetDirectory.exists())
        {
            String msg = numAttempts + " attempts to generate "
                    + "a non-existent directory name failed, giving up";
            throw new IOException(msg);
        }

        // mkdir rather than mkdirs, because the parent directory was ensured above.
        if (!tmpTargetDirectory.mkdir())
        {
            throw new IOException("Failed to create tmp directory");
        }
        return tmpTargetDirectory;
    }

    public static void deleteDirectory(File dir) throws IOException
    {
        // Throws for a plain file or a path that does not exist.
        if (!dir.isDirectory())
        {
            throw new IOException("Not a directory " + dir);
        }

        // Depth-first removal: children and subdirectories go first, because delete fails on a
        // non-empty directory. The first failure aborts and leaves the remaining entries in place.
        File[] children = dir.listFiles();
        for (int i = 0; i < children.length; ++i)
        {
            File child = children[i];
            if (child.isDirectory())
            {
                deleteDirectory(child);
            }
            else
            {
                boolean res = child.delete();
                if (!res)
                {
                    throw new IOException("Unable to delete file" + child);
                }
            }
        }

        if (!dir.delete())
        {
            throw new IOException("Unable to delete directory " + dir);
        }
    }
}
