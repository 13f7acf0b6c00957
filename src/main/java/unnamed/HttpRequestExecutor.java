/*
 * Runs blocking HTTP and HTTPS requests with HttpURLConnection and returns each outcome as a
 * NetResponse instead of throwing. Every public method starts with openConnection, which builds
 * the request and writes any POST body. The method then checks isErrorResponse and passes the same
 * ConnectionHolder to readResponseBody, to saveResponseToFile or to the inline loop of the
 * progress download. These read the status and body and disconnect when done. Timeouts, gzip
 * handling and the download path come from the shared NetConfig. When a NetStatsReporter listener
 * is set, each request that gets as far as reading reports its URL, HTTP status and elapsed
 * milliseconds.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpRequestExecutor implements HttpClient {
	/**
	 * Shared by all requests: the connect and read timeouts, the gzip switch and the download
	 * target path are read from it on every call.
	 */
	private NetConfig config;

	public HttpRequestExecutor(NetConfig config) {
		this.config = config;
	}

	@Override
	public NetResponse get(NetRequest request) {
		// Start time for the stats report, so the reported duration covers connecting, sending and
		// reading.
		final long startTime = System.currentTimeMillis();

		// GET sends no body, so openConnection returns a connection that is not yet open; the
		// request goes out when readResponseBody calls getResponseCode.
		ConnectionHolder connectionHolder = openConnection(false, false, false, request);
		// An error set while opening returns at once, with no stats report.
		if (isErrorResponse(connectionHolder.response))
			return connectionHolder.response;

		NetResponse response = readResponseBody(connectionHolder);

		// The status reported is whatever readResponseBody stored, such as 404 when the server
		// answers 404.
		if (NetStatsReporter.getInstance().getListener() != null) {
			long duration = System.currentTimeMillis() - startTime;
			NetStatsReporter.getInstance().getListener().onReport(request.getUrl(), response.getStatus(), duration);
		}

		return response;
	}

    @Override
    public NetResponse post(NetRequest request) {
        final long startTime = System.currentTimeMillis();

        // isPost=true makes openConnection send a POST with a request body.
        ConnectionHolder connectionHolder = openConnection(true, false, false, request);
        // A failure while connecting or writing the body stops here, before any status is read.
        if (isErrorResponse(connectionHolder.response))
            return connectionHolder.response;

        NetResponse response = readResponseBody(connectionHolder);

        if (NetStatsReporter.getInstance().getListener() != null) {
            long duration = System.currentTimeMillis() - startTime;
            NetStatsReporter.getInstance().getListener().onReport(request.getUrl(), response.getStatus(), duration);
        }

        return response;
    }

	@Override
	@SuppressLint("TrulyRandom")
	public NetResponse getHttps(NetRequest request) {
		final long startTime = System.currentTimeMillis();

		// openConnection casts to HttpsURLConnection, so an http URL ends as an HTTP_ERROR
		// response.
		ConnectionHolder connectionHolder = openConnection(false, true, false, request);
		// The socket factory is set before readResponseBody's getResponseCode connects, so the
		// handshake uses this context. Any exception here, including one caused by a connection
		// that failed to open, becomes HTTP_ERROR carrying the exception message.
		try {
			SSLContext sc = createSslContext();
			((HttpsURLConnection) connectionHolder.connection).setSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			connectionHolder.response.setCode(NetCode.HTTP_ERROR);
			connectionHolder.response.setBody(e.getMessage());
		}
		if (isErrorResponse(connectionHolder.response))
			return connectionHolder.response;

		NetResponse response = readResponseBody(connectionHolder);

		if (NetStatsReporter.getInstance().getListener() != null) {
			long duration = System.currentTimeMillis() - startTime;
			NetStatsReporter.getInstance().getListener().onReport(request.getUrl(), response.getStatus(), duration);
		}

		return response;
	}

	@Override
	public NetResponse postHttps(NetRequest request) {
		final long startTime = System.currentTimeMillis();

		// POST with body over https, with the same SSL setup as getHttps.
		ConnectionHolder connectionHolder = openConnection(true, true, false, request);
		// Exceptions from building the context or setting the factory end as HTTP_ERROR with their
		// message, and the check below returns that response.
		try {
			SSLContext sc = createSslContext();
			((HttpsURLConnection) connectionHolder.connection).setSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			connectionHolder.response.setCode(NetCode.HTTP_ERROR);
			connectionHolder.response.setBody(e.getMessage());
		}
		if (isErrorResponse(connectionHolder.response))
			return connectionHolder.response;

		NetResponse response = readResponseBody(connectionHolder);

		if (NetStatsReporter.getInstance().getListener() != null) {
			long duration = System.currentTimeMillis() - startTime;
			NetStatsReporter.getInstance().getListener().onReport(request.getUrl(), response.getStatus(), duration);
		}

		return response;
	}

	@Override
	public NetResponse download(NetRequest request) {
		final long startTime = System.currentTimeMillis();

		// The third argument gives this GET a multipart/form-data Content-Type. As with get,
		// nothing is sent until the status is read.
		ConnectionHolder connectionHolder = openConnection(false, false, true, request);
		if (isErrorResponse(connectionHolder.response))
			return connectionHolder.response;

		NetResponse response = saveResponseToFile(connectionHolder, request);

		if (NetStatsReporter.getInstance().getListener() != null) {
			long duration = System.currentTimeMillis() - startTime;
			NetStatsReporter.getInstance().getListener().onReport(request.getUrl(), response.getStatus(), duration);
		}

		return response;
	}

	@SuppressLint("TrulyRandom")
	private SSLContext createSslContext() {
		SSLContext sc = null;
		try {
			sc = SSLContext.getInstance("SSL");
			// default trust managers validate the server certificate chain
			sc.init(null, null, new SecureRandom());
		} catch (Exception e) {
		}
		return sc;
	}

	/**
	 * Only HTTP_ERROR counts as failure. openConnection sets it on any exception, and the callers
	 * set it on SSL, status or I/O failures.
	 */
	private boolean isErrorResponse(NetResponse response) {
		return response.getCode() == NetCode.HTTP_ERROR;
	}

	/**
	 * Streams a 200 response to the configured download path or into app-private files, and puts
	 * the absolute path of the written file in the response body.
	 */
	private NetResponse saveResponseToFile(ConnectionHolder holder, NetRequest request) {
		InputStream inputStream = null;
		FileOutputStream fos = null;
		// Replaces the Keep-Alive header set by openConnection. This still takes effect because
		// the GET is not connected until getResponseCode below.
		holder.connection.setRequestProperty("Connection", "close");
		// Without a download path the method returns before the connection is used, so no request
		// is sent.
		if (TextUtils.isEmpty(config.getTarget().getDownloadPath())) {
			holder.response.setCode(NetCode.HTTP_ERROR);
			holder.response.setBody("Please config the download path");
			return holder.response;
		}

		File tempFile = new File(config.getTarget().getDownloadPath());
		// Creates missing parent directories; a bare file name has no parent and skips this. If
		// creation fails, the error surfaces later when the output stream is opened.
		if (tempFile.getParentFile() != null && !tempFile.getParentFile().exists()) {
			tempFile.getParentFile().mkdirs();
		}

		try {
			int responseStatus = holder.connection.getResponseCode();
			holder.response.setStatus(responseStatus);
			// Any status other than 200, including other 2xx codes such as 206, ends as HTTP_ERROR
			// with a fixed message. The status stays recorded.
			if (responseStatus != HttpURLConnection.HTTP_OK) {
				holder.response.setCode(NetCode.HTTP_ERROR);
				holder.response.setBody("服务器错误");
				return holder.response;
			}

			holder.response.setCode(NetCode.HTTP_SUCCESS);
			inputStream = holder.connection.getInputStream();
			if (request.getSaveInAppFiles()) {
				// With saveInAppFiles set the file goes through Context.openFileOutput, using only
				// the file name, with getFileMode() passed as the mode.
				fos = request.getContext().openFileOutput(tempFile.getName(), request.getFileMode());
			} else {
				fos = new FileOutputStream(tempFile);
			}

			// Copies in 4 KB chunks until read returns -1 at end of stream.
			byte[] buffer = new byte[4096];
			int byteCount = 0;
			while ((byteCount = inputStream.read(buffer)) != -1) {
				fos.write(buffer, 0, byteCount);
			}

			// With saveInAppFiles set, the path is where the app files directory holds that name;
			// otherwise it is the configured path.
			holder.response.setBody(request.getSaveInAppFiles() ? request.getContext().getFileStreamPath(tempFile.getName()).getAbsolutePath() : tempFile.getAbsolutePath());
			return holder.response;
		} catch (IOException e) {
			holder.response.setCode(NetCode.HTTP_ERROR);
			holder.response.setBody(e.getMessage());
			return holder.response;
		} catch (Exception e) {
			holder.response.setCode(NetCode.HTTP_ERROR);
			holder.response.setBody(e.getMessage());
			return holder.response;
		} finally {
			// Runs after every return in the try, so the streams are closed and the connection
			// dropped on success and on error. Close failures are ignored.
			try {
				if (inputStream != null)
					inputStream.close();
				if (fos != null)
					fos.close();
			} catch (Exception e) {
			}
			if (holder.connection != null)
				holder.connection.disconnect();
		}
	}

	@Override
	public NetResponse download(NetRequest request, ProgressListener progressListener) {
		final long startTime = System.currentTimeMillis();

		ConnectionHolder connectionHolder = openConnection(false, false, true, request);
		if (isErrorResponse(connectionHolder.response))
			return connectionHolder.response;

		InputStream inputStream = null;
		FileOutputStream fos = null;
		File file = new File(config.getTarget().getDownloadPath());
		// A file left by an earlier run is deleted before the status is checked, so it is gone
		// even if this request then fails.
		if (file.exists())
			file.delete();
		try {
			int responseStatus = connectionHolder.connection.getResponseCode();
			connectionHolder.response.setStatus(responseStatus);
			if (responseStatus != HttpURLConnection.HTTP_OK) {
				connectionHolder.response.setCode(NetCode.HTTP_ERROR);
				connectionHolder.response.setBody("服务器错误");
			} else {
				connectionHolder.response.setCode(NetCode.HTTP_SUCCESS);

				inputStream = connectionHolder.connection.getInputStream();
				fos = new FileOutputStream(file);
				// getContentLength is -1 when the length is unknown or beyond int range. Percent
				// is then never positive, so no progress is reported.
				int totalByte = connectionHolder.connection.getContentLength();
				int alreadyloadByte = 0;
				int alreadyPercent = 0;
				byte[] buffer = new byte[4096];
				int byteCount = 0;
				while ((byteCount = inputStream.read(buffer)) != -1) {
					fos.write(buffer, 0, byteCount);
					alreadyloadByte += byteCount;
					// Skipping a zero length avoids dividing by zero for an empty body.
					if (totalByte != 0) {
						// The 100L makes the product long, because alreadyloadByte * 100 would
						// overflow int past about 21 MB. Example: with a total of 10000 bytes and
						// reads of 4096, 4096 and 1808, the percents are 40, 81 and 100.
						int percent = (int) (alreadyloadByte * 100L / totalByte);
						// Fires only when the whole percent has risen by at least one, so the
						// listener gets at most about a hundred calls.
						if (alreadyPercent + 1 <= percent) {
							if (progressListener != null)
								progressListener.onProgress(percent);
							alreadyPercent = percent;
						}
					}
				}

				connectionHolder.response.setBody(file.getAbsolutePath());
			}

		} catch (IOException e) {
			connectionHolder.response.setCode(NetCode.HTTP_ERROR);
			connectionHolder.response.setBody(e.getMessage());
		} catch (Exception e) {
			connectionHolder.response.setCode(NetCode.HTTP_ERROR);
			connectionHolder.response.setBody(e.getMessage());
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (fos != null)
					fos.close();
			} catch (Exception e) {
			}
			if (connectionHolder.connection != null)
				connectionHolder.connection.disconnect();
		}

		// The report runs after cleanup and covers every outcome reached after openConnection,
		// including non-200 statuses and read or write failures.
		if (NetStatsReporter.getInstance().getListener() != null) {
			long duration = System.currentTimeMillis() - startTime;
			NetStatsReporter.getInstance().getListener().onReport(request.getUrl(), connectionHolder.response.getStatus(), duration);
		}

		return connectionHolder.response;
	}

	/**
	 * Reads the status and, for 200, the whole body as UTF-8 text, then closes everything and
	 * disconnects.
	 */
	private NetResponse readResponseBody(ConnectionHolder holder) {
		InputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader reader = null;
		StringBuffer resultBuffer = new StringBuffer();
		String tempLine;

		try {
			int responseStatus = holder.connection.getResponseCode();
			holder.response.setStatus(responseStatus);
			// Any other status, such as 201 or 304, is treated as an error and its body is not
			// read.
			if (responseStatus != HttpURLConnection.HTTP_OK) {
				holder.response.setCode(NetCode.HTTP_ERROR);
				holder.response.setBody("服务器错误");
				return holder.response;
			}

			holder.response.setCode(NetCode.HTTP_SUCCESS);

			inputStream = holder.connection.getInputStream();
			// Unwraps gzip only when the config enables it and the server labelled the body gzip.
			if (shouldDecompress(config, holder.connection)) {
				inputStream = new GZIPInputStream(inputStream);
			}
			inputStreamReader = new InputStreamReader(inputStream, "utf-8");
			reader = new BufferedReader(inputStreamReader);
			// readLine drops line breaks, so the body is the lines joined with nothing between
			// them: lines "a" and "b" become "ab".
			while ((tempLine = reader.readLine()) != null) {
				resultBuffer.append(tempLine);
			}

			holder.response.setBody(resultBuffer.toString());
			return holder.response;
		} catch (IOException e) {
			holder.response.setCode(NetCode.HTTP_ERROR);
			holder.response.setBody(e.getMessage());
			return holder.response;
		} catch (Exception e) {
			holder.response.setCode(NetCode.HTTP_ERROR);
			holder.response.setBody(e.getMessage());
			return holder.response;
		} finally {
			// Each close has its own try, so one failure does not skip the rest. Closing the
			// reader already closes the wrapped streams, so the later closes repeat it.
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (Exception e) {
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
			if (holder.connection != null) {
				holder.connection.disconnect();
			}
		}
	}

	/**
	 * Builds and, for POST, writes the request. Entries of getHeaders become request headers, and
	 * entries of getFormParams become the form body.
	 */
	private ConnectionHolder openConnection(boolean isPost, boolean isHttps, boolean multipart, NetRequest request) {
		// The holder is returned in every case. On failure its response carries HTTP_ERROR and the
		// exception message, and its connection is null if the failure came before opening.
		ConnectionHolder holder = new ConnectionHolder();
		PrintWriter printWriter = null;
		try {
			// A malformed URL throws MalformedURLException, an IOException, which the catch below
			// handles.
			URL url = new URL(request.getUrl());
			// A request flagged as https but given an http URL fails this cast with
			// ClassCastException, caught as a general exception.
			if (isHttps)
				holder.connection = (HttpsURLConnection) url.openConnection();
			else
				holder.connection = (HttpURLConnection) url.openConnection();

			// set connect and read timeouts
			holder.connection.setConnectTimeout(config.getConnectOptions().getConnectTimeout());
			holder.connection.setReadTimeout(config.getConnectOptions().getReadTimeout());

			// process request headers
			if (!request.getHeaders().isEmpty()) {
				// Headers that share a name overwrite each other, because setRequestProperty
				// replaces the earlier value.
				for (String key : request.getHeaders().keySet()) {
					String val = request.getHeaders().get(key);
					holder.connection.setRequestProperty(key, val);
				}
			}

			// set content type
			if (isPost && request.getJsonBody())
				holder.connection.setRequestProperty("Content-Type", "application/json; charset=" + "UTF-8"); // 请求json
			else if (multipart) {
				holder.connection.setRequestProperty("Content-Type", "multipart/form-data");
			} else
				holder.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + "UTF-8");
			// Like the Content-Type above, these are set after the caller's headers and so replace
			// any given under the same names.
			holder.connection.setRequestProperty("Accept-Charset", "utf-8");
			holder.connection.setRequestProperty("Connection", "Keep-Alive");

			// GET returns without connecting. The caller's first getResponseCode opens the
			// connection, so headers and SSL settings can still change until then.
			if (!isPost) {
				holder.connection.setRequestMethod("GET");
				return holder;
			}
			holder.connection.setRequestMethod("POST");
			// setDoOutput allows the getOutputStream call below, which connects and sends the
			// headers.
			holder.connection.setDoOutput(true);
			holder.connection.setDoInput(true);
			StringBuffer buffer = new StringBuffer();
			// With jsonBody set, the body is the raw string from getBody, sent as JSON.
			if (request.getJsonBody()) { // request body is in json format
				buffer.append(request.getBody());
			} else {
				// set request body
				if (request != null && !request.getFormParams().isEmpty()) {
					// Example: a="1 2" and b="x" encode to a=1+2&b=x. Pair order follows the map's
					// iteration order.
					for (Map.Entry<String, String> entry : request.getFormParams().entrySet()) {
						buffer.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8")).append("&");
					}
					// Removes the trailing ampersand; the isEmpty check above keeps this from
					// running on an empty buffer.
					buffer.deleteCharAt(buffer.length() - 1);
				}
			}

			printWriter = new PrintWriter(holder.connection.getOutputStream());
			printWriter.print(buffer);
			printWriter.flush();
			return holder;
		} catch (IOException e) {
			holder.response.setCode(NetCode.HTTP_ERROR);
			holder.response.setBody(e.getMessage());
			return holder;
		} catch (Exception e) {
			holder.response.setCode(NetCode.HTTP_ERROR);
			holder.response.setBody(e.getMessage());
			return holder;
		} finally {
			try {
				// Closing the writer also closes the connection's output stream, which ends the
				// body before the caller reads the response.
				if (printWriter != null)
					printWriter.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Carries one request's connection and result from openConnection to the reading methods. The
	 * response starts empty and each step writes its code, status and body into it.
	 */
	class ConnectionHolder {
		protected HttpURLConnection connection;
		protected NetResponse response = new NetResponse();
	}

	/**
	 * Both conditions must hold; a body with any other Content-Encoding value, or none, is read as
	 * it arrives.
	 */
	private boolean shouldDecompress(NetConfig config, HttpURLConnection connection) {
		return config.getConnectOptions().isGzipEnabled() && "gzip".equals(connection.getContentEncoding());
	}
}
