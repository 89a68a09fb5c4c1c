package com.elreto.appfactory.radioone.playback.datasource;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.CacheControl;
import okhttp3.Call;

/**
 * Creates LegacyOkHttpDataSource instances that all share one call factory, user agent, cache
 * control and optional listener.
 */
public final class LegacyOkHttpDataSourceFactory extends HttpDataSource.BaseFactory {

  private final Call.Factory callFactory;
  private final String userAgent;
  private final CacheControl cacheControl;
  private final TransferListener listener;

  /**
   * @param userAgent The user agent that will be used, unless overridden.
   */
  public LegacyOkHttpDataSourceFactory(Call.Factory callFactory, String userAgent) {
    // Both listener and cacheControl default to null.
    this(callFactory, userAgent, /* listener= */ null, /* cacheControl= */ null);
  }

  /**
   * @param userAgent The user agent that will be used, unless overridden.
   * @param cacheControl An optional {@link CacheControl} for making requests.
   */
  public LegacyOkHttpDataSourceFactory(
      Call.Factory callFactory, String userAgent, CacheControl cacheControl) {
    this(callFactory, userAgent, /* listener= */ null, cacheControl);
  }

  /**
   * @param userAgent The user agent that will be used, unless overridden.
   * @param listener An optional listener.
   */
  public LegacyOkHttpDataSourceFactory(
      Call.Factory callFactory, String userAgent, TransferListener listener) {
    this(callFactory, userAgent, listener, /* cacheControl= */ null);
  }

  /**
   * @param userAgent The user agent that will be used, unless overridden.
   * @param listener An optional listener.
   * @param cacheControl An optional {@link CacheControl} for making requests.
   */
  public LegacyOkHttpDataSourceFactory(
      Call.Factory callFactory,
      String userAgent,
      TransferListener listener,
      CacheControl cacheControl) {
    this.callFactory = callFactory;
    this.userAgent = userAgent;
    this.listener = listener;
    this.cacheControl = cacheControl;
  }

  @Override
  protected LegacyOkHttpDataSource createDataSourceInternal(
      HttpDataSource.RequestProperties defaultRequestProperties) {
    // defaultRequestProperties come from the base factory, so request properties set on this
    // factory reach every data source it creates.
    LegacyOkHttpDataSource dataSource = new LegacyOkHttpDataSource(
        callFactory, userAgent, /* contentTypePredicate= */ null, cacheControl, defaultRequestProperties);
    // The same listener instance is attached to every created data source. A null listener means
    // none is added.
    if (listener != null) {
      dataSource.addTransferListener(listener);
    }
    return dataSource;
  }
}
