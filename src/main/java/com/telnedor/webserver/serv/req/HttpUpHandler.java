/*
 * Receives a multipart upload and spools the whole request body to upload/upload.tmp under the
 * document root. It then finds the single file part's data by scanning the first 8 KB for the part
 * headers and the last bytes for the closing boundary. The data is copied into a file named after
 * the part's filename, the spool file is deleted, and the path goes to the package installer. The
 * static fields are progress state shared with HttpProgressHandler and reset at the start of each
 * upload. Uploads are serialized on the class lock, so only one writes them at a time.
 */
package com.telnedor.webserver.serv.req;

import com.telnedor.tv.EagleApplication;
import com.telnedor.tv.service.PackageInstallService;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

/**
 * /doupload: takes an APK posted from the phone's browser (multipart/form-data, one file part),
 * stores it under the document root and hands it to PackageInstallService.installRemotePackage.
 * The received byte count is what /doprogress reports.
 */
public class HttpUpHandler implements HttpRequestHandler {
    /**
     * Name taken from the part headers; it is null until they have been parsed.
     */
    static volatile String fileName;
    /**
     * The request's Content-Length, so it counts the multipart framing as well as the file data.
     */
    static volatile long totalBytes;
    static volatile long receivedBytes;
    /**
     * Set once the file data has been copied out, before the install starts.
     */
    static volatile boolean done;

    private final String docRoot;

    public HttpUpHandler(String docRoot) {
        this.docRoot = docRoot;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        // Locks on the class, not the instance, because every upload shares the static progress
        // fields and the same spool file.
        synchronized (HttpUpHandler.class) {
            handleUpload(request, response);
        }
    }

    private void handleUpload(HttpRequest request, HttpResponse response) throws HttpException, IOException {
        String boundary = null;
        HttpEntity entity = request instanceof HttpEntityEnclosingRequest ? ((HttpEntityEnclosingRequest) request).getEntity() : null;
        if (entity != null && entity.getContentType() != null) {
            String contentType = entity.getContentType().getValue();
            int at = contentType.indexOf("boundary=");
            if (at >= 0) {
                // Takes everything after boundary= with the quotes removed. For example,
                // boundary="abc" gives abc.
                boundary = contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
            }
        }
        if (boundary == null) {
            reply(response, HttpStatus.SC_BAD_REQUEST, "{\"result\":\"error\"}");
            return;
        }
        File dir = new File(docRoot, "upload");
        dir.mkdirs();
        File body = new File(dir, "upload.tmp");
        // Resets the shared progress before reading, so a poll reports this upload and not the
        // previous one.
        fileName = null;
        done = false;
        receivedBytes = 0;
        totalBytes = entity.getContentLength();
        InputStream in = entity.getContent();
        OutputStream out = new FileOutputStream(body);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                receivedBytes += len;
            }
        } finally {
            out.close();
            in.close();
        }

        // The part's headers end at the first empty line; its data ends before the closing
        // "\r\n--boundary".
        RandomAccessFile raf = new RandomAccessFile(body, "r");
        long partStart, partEnd;
        try {
            // The headers must lie within the first 8 KB, or within the whole file when it is
            // shorter. ISO-8859-1 maps each byte to one char, so string indices equal file
            // offsets.
            byte[] head = new byte[(int) Math.min(raf.length(), 8192)];
            raf.readFully(head);
            String headText = new String(head, "ISO-8859-1");
            int headerEnd = headText.indexOf("\r\n\r\n");
            int nameAt = headText.indexOf("filename=\"");
            // The tail window is the boundary length plus 512 bytes, or the whole file when it is
            // shorter. It must contain the closing delimiter.
            int tailLength = (int) Math.min(raf.length(), boundary.length() + 512);
            byte[] tail = new byte[tailLength];
            raf.seek(raf.length() - tailLength);
            raf.readFully(tail);
            // The CRLF before the last delimiter belongs to the delimiter, so the file data ends
            // where this match starts.
            int closeAt = new String(tail, "ISO-8859-1").lastIndexOf("\r\n--" + boundary);
            // If the header end, the filename or the closing delimiter is missing, the request is
            // rejected with 400.
            if (headerEnd < 0 || nameAt < 0 || closeAt < 0) {
                reply(response, HttpStatus.SC_BAD_REQUEST, "{\"result\":\"error\"}");
                return;
            }
            String name = headText.substring(nameAt + "filename=\"".length(), headText.indexOf('"', nameAt + "filename=\"".length()));
            // Some browsers send the whole client path.
            fileName = new File(name.replace('\\', '/')).getName();
            // The data starts just past the blank line. Its end is the tail's offset in the file
            // plus closeAt. Example: a 10,000-byte file, a 560-byte tail and closeAt 500 give
            // partEnd 9,940.
            partStart = headerEnd + 4;
            partEnd = raf.length() - tailLength + closeAt;
        } finally {
            raf.close();
        }
        File apk = new File(dir, fileName);
        FileChannel source = new FileInputStream(body).getChannel();
        FileChannel target = null;
        try {
            target = new FileOutputStream(apk).getChannel();
            // Copies only the bytes from partStart up to partEnd, straight from one channel to the
            // other.
            source.transferTo(partStart, partEnd - partStart, target);
        } finally {
            source.close();
            if (target != null) {
                target.close();
            }
        }
        body.delete();
        // done turns true only after the APK file is complete and the spool file is gone.
        done = true;
        // The install starts while the class lock is still held, before the reply is set.
        PackageInstallService.installRemotePackage(EagleApplication.getInstance(), apk.getAbsolutePath());
        reply(response, HttpStatus.SC_OK, "{\"result\":\"ok\"}");
    }

    private static void reply(HttpResponse response, int status, String json) throws IOException {
        StringEntity entity = new StringEntity(json, "UTF-8");
        entity.setContentType("application/json; charset=UTF-8");
        response.setStatusCode(status);
        response.setEntity(entity);
    }
}
