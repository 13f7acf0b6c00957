/*
 * Maps the request path onto a file under docRoot, checks it, and picks the content type and
 * caching header from its extension. A qualifying text file goes through a gzip stream produced
 * while the response is written, when the browser sends gzip in Accept-Encoding. Any other file
 * goes out as a plain FileEntity. Every failure throws the same "File not found" IOException.
 */
package com.telnedor.webserver.serv.req;

import android.net.Uri;

import com.telnedor.webserver.serv.GzipFilter;
import com.telnedor.webserver.serv.TempCacheFilter;
import com.telnedor.webserver.util.CommonUtil;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.FileEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Any other path: the files of the page the phone's browser opens, from the document root
 * ("/" is index.html). Text files go gzipped to browsers that accept it.
 */
public class HttpFBHandler implements HttpRequestHandler {
    private final String docRoot;

    public HttpFBHandler(String docRoot) {
        this.docRoot = docRoot;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        // Parsing as a Uri drops the query string, so "/app.js?v=2" looks up "/app.js".
        String path = Uri.parse(request.getRequestLine().getUri()).getPath();
        if (path == null || path.equals("/") || path.length() == 0) {
            path = "/index.html";
        }
        final File file = new File(docRoot, path);
        // The canonical path resolves "..", so a request like "/../x" gives a canonical path that
        // no longer starts with the root's and is answered as missing.
        if (!file.isFile() || !file.getCanonicalPath().startsWith(new File(docRoot).getCanonicalPath())) {
            // WorkerThread reports this message as a missing file and closes the connection.
            throw new IOException("File not found >>> '" + path + "'");
        }
        String ext = CommonUtil.getInstance().getExtension(file);
        String contentType = contentTypeOf(ext);
        response.setStatusCode(HttpStatus.SC_OK);
        // The extension alone decides the header: cached types may be reused for an hour, and
        // others are revalidated each time.
        response.addHeader("Cache-Control", TempCacheFilter.isTempCached(ext) ? "max-age=3600" : "no-cache");
        Header accept = request.getFirstHeader("Accept-Encoding");
        // Both conditions must hold; a browser without gzip in Accept-Encoding gets the same file
        // uncompressed.
        if (GzipFilter.shouldGzip(file) && accept != null && accept.getValue().contains("gzip")) {
            // The compressed length is unknown in advance, so the body is produced while the
            // response is written, not sized beforehand.
            EntityTemplate entity = new EntityTemplate(new ContentProducer() {
                @Override
                public void writeTo(OutputStream out) throws IOException {
                    GZIPOutputStream gzip = new GZIPOutputStream(out);
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            gzip.write(buf, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                    // finish writes the gzip trailer without closing the connection's stream,
                    // which the server still owns.
                    gzip.finish();
                }
            });
            entity.setContentType(contentType);
            response.addHeader("Content-Encoding", "gzip");
            response.setEntity(entity);
        } else {
            // The unzipped path sends the file as it is on disk, with its known length.
            response.setEntity(new FileEntity(file, contentType));
        }
    }

    /**
     * Matches the extension exactly as CommonUtil returns it: "js" gives application/javascript,
     * and an unlisted one such as "png" gives application/octet-stream.
     */
    private static String contentTypeOf(String ext) {
        if (ext.equals("htm") || ext.equals("html")) {
            return "text/html; charset=UTF-8";
        } else if (ext.equals("js")) {
            return "application/javascript";
        } else if (ext.equals("css")) {
            return "text/css";
        } else if (ext.equals("apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }
}
