package com.elreto.appfactory.radioone.playback.datasource;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.HttpUtil;
import com.google.common.base.Predicate;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An {@link HttpDataSource} that makes its requests through an OkHttp {@link Call.Factory}.
 */
public class LegacyOkHttpDataSource extends BaseDataSource implements HttpDataSource {

  /**
   * Creates every call; each open() sends exactly one request through it.
   */
  private final Call.Factory callFactory;
  private final String userAgent;
  private final Predicate<String> contentTypePredicate;
  private final CacheControl cacheControl;
  private final RequestProperties defaultRequestProperties;
  /**
   * Headers set through setRequestProperty. They override defaultRequestProperties and are
   * overridden by the DataSpec's own headers.
   */
  private final RequestProperties requestProperties = new RequestProperties();

  /**
   * Per-open state: open() resets it and close() clears the response and stream.
   */
  private DataSpec dataSpec;
  private Response response;
  private InputStream responseByteStream;
  private boolean opened;
  private long bytesToRead;
  private long bytesRead;

  /**
   * @param callFactory The factory that makes the HTTP calls.
   * @param userAgent The User-Agent header sent with each request, or null.
   * @param contentTypePredicate Rejects content types it returns false for (null accepts all).
   * @param cacheControl An optional cache control for the requests.
   * @param defaultRequestProperties Headers sent with each request, or null.
   */
  public LegacyOkHttpDataSource(
      Call.Factory callFactory,
      String userAgent,
      Predicate<String> contentTypePredicate,
      CacheControl cacheControl,
      RequestProperties defaultRequestProperties) {
    super(/* isNetwork= */ true);
    this.callFactory = callFactory;
    this.userAgent = userAgent;
    this.contentTypePredicate = contentTypePredicate;
    this.cacheControl = cacheControl;
    this.defaultRequestProperties = defaultRequestProperties;
  }

  @Override
  public Uri getUri() {
    // Comes from the final request, so after a redirect it can differ from dataSpec.uri. It is
    // null before open and after close.
    return response == null ? null : Uri.parse(response.request().url().toString());
  }

  @Override
  public int getResponseCode() {
    // -1 when there is no response, including after close() or a failed open.
    return response == null ? -1 : response.code();
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    return response == null ? Collections.emptyMap() : response.headers().toMultimap();
  }

  @Override
  public void setRequestProperty(String name, String value) {
    requestProperties.set(name, value);
  }

  @Override
  public void clearRequestProperty(String name) {
    requestProperties.remove(name);
  }

  @Override
  public void clearAllRequestProperties() {
    requestProperties.clear();
  }

  @Override
  public long open(DataSpec dataSpec) throws HttpDataSourceException {
    this.dataSpec = dataSpec;
    bytesRead = 0;
    // transferInitializing goes before the request and transferStarted only after every check
    // passes. A rejected response therefore never reports a started transfer.
    transferInitializing(dataSpec);

    Request request = makeRequest(dataSpec);
    try {
      response = callFactory.newCall(request).execute();
      responseByteStream = response.body().byteStream();
    } catch (IOException e) {
      closeConnectionQuietly();
      throw new HttpDataSourceException(
          "Unable to connect to " + dataSpec.uri, e, dataSpec, HttpDataSourceException.TYPE_OPEN);
    }

    int responseCode = response.code();
    if (!response.isSuccessful()) {
      String message = response.message();
      // Message and headers are copied first because closeConnectionQuietly nulls the response.
      Map<String, List<String>> headers = response.headers().toMultimap();
      closeConnectionQuietly();
      InvalidResponseCodeException exception =
          new InvalidResponseCodeException(responseCode, message, headers, dataSpec, new byte[0]);
      // 416 means the requested position is past the end of the resource. The cause lets callers
      // tell this case apart.
      if (responseCode == 416) {
        exception.initCause(new DataSourceException(DataSourceException.POSITION_OUT_OF_RANGE));
      }
      throw exception;
    }

    ResponseBody body = response.body();
    MediaType mediaType = body.contentType();
    // A missing Content-Type is passed to the predicate as an empty string.
    String contentType = mediaType == null ? "" : mediaType.toString();
    if (contentTypePredicate != null && !contentTypePredicate.apply(contentType)) {
      closeConnectionQuietly();
      throw new InvalidContentTypeException(contentType, dataSpec);
    }

    // A server that ignores the Range header answers 200 from the start: skip to the position.
    long bytesToSkip = responseCode == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
    // An explicit length wins. Otherwise, Content-Length 5000 with 1000 bytes to skip gives 4000.
    // An unknown length (-1) stays LENGTH_UNSET.
    if (dataSpec.length != C.LENGTH_UNSET) {
      bytesToRead = dataSpec.length;
    } else {
      long contentLength = body.contentLength();
      bytesToRead = contentLength != -1 ? contentLength - bytesToSkip : C.LENGTH_UNSET;
    }

    // Set before skipping, so a later close() still ends a transfer even if the skip fails.
    opened = true;
    transferStarted(dataSpec);

    try {
      skipFully(bytesToSkip);
    } catch (IOException e) {
      closeConnectionQuietly();
      throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
    }
    return bytesToRead;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
    // A zero-length request returns 0 even at end of input.
    if (readLength == 0) {
      return 0;
    }
    if (bytesToRead != C.LENGTH_UNSET) {
      long bytesRemaining = bytesToRead - bytesRead;
      if (bytesRemaining == 0) {
        return C.RESULT_END_OF_INPUT;
      }
      // The cast cannot overflow because the value is at most readLength.
      readLength = (int) Math.min(readLength, bytesRemaining);
    }
    try {
      int read = responseByteStream.read(buffer, offset, readLength);
      if (read == -1) {
        if (bytesToRead != C.LENGTH_UNSET) {
          // The server closed the connection before the announced length was read.
          throw new EOFException();
        }
        return C.RESULT_END_OF_INPUT;
      }
      // Skipped bytes are not counted here, matching bytesToRead, which excludes them.
      bytesRead += read;
      bytesTransferred(read);
      return read;
    } catch (IOException e) {
      throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_READ);
    }
  }

  /**
   * Repeated calls end the transfer at most once per successful open.
   */
  @Override
  public void close() {
    if (opened) {
      opened = false;
      transferEnded();
    }
    closeConnectionQuietly();
  }

  private Request makeRequest(DataSpec dataSpec) throws HttpDataSourceException {
    HttpUrl url = HttpUrl.parse(dataSpec.uri.toString());
    if (url == null) {
      throw new HttpDataSourceException(
          "Malformed URL", dataSpec, HttpDataSourceException.TYPE_OPEN);
    }
    Request.Builder builder = new Request.Builder().url(url);
    if (cacheControl != null) {
      builder.cacheControl(cacheControl);
    }

    // Later putAll calls replace earlier keys. The order gives defaults, then instance properties,
    // then DataSpec headers.
    Map<String, String> headers = new HashMap<>();
    if (defaultRequestProperties != null) {
      headers.putAll(defaultRequestProperties.getSnapshot());
    }
    headers.putAll(requestProperties.getSnapshot());
    headers.putAll(dataSpec.httpRequestHeaders);
    for (Map.Entry<String, String> header : headers.entrySet()) {
      builder.header(header.getKey(), header.getValue());
    }

    // Set after the header maps, so it replaces any Range from them. It is null when position is 0
    // and length is unset.
    String range = HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length);
    if (range != null) {
      builder.header("Range", range);
    }
    if (userAgent != null) {
      builder.header("User-Agent", userAgent);
    }
    // Without the gzip flag, the request asks for an unencoded body so byte counts and Range
    // offsets match the bytes read.
    if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) {
      builder.header("Accept-Encoding", "identity");
    }

    RequestBody requestBody = null;
    if (dataSpec.httpBody != null) {
      requestBody = RequestBody.create(dataSpec.httpBody);
    } else if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) {
      // OkHttp rejects POST without a body, so an empty one is sent.
      requestBody = RequestBody.create(new byte[0]);
    }
    builder.method(dataSpec.getHttpMethodString(), requestBody);
    return builder.build();
  }

  /**
   * Reads and discards in chunks of up to 4096 bytes. For example, 10000 bytes take at least three
   * reads. The method fails if the body ends before the skip finishes.
   */
  private void skipFully(long bytesToSkip) throws IOException {
    byte[] skipBuffer = new byte[4096];
    while (bytesToSkip > 0) {
      int read = responseByteStream.read(skipBuffer, 0, (int) Math.min(bytesToSkip, skipBuffer.length));
      if (read == -1) {
        throw new EOFException();
      }
      bytesToSkip -= read;
      bytesTransferred(read);
    }
  }

  /**
   * Closing the body releases the connection. This does nothing when there is no response.
   */
  private void closeConnectionQuietly() {
    if (response != null) {
      response.body().close();
      response = null;
    }
    responseByteStream = null;
  }
}
