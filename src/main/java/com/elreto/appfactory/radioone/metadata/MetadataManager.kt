package com.elreto.appfactory.radioone.metadata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import com.elreto.appfactory.radioone.utils.RemoteLogger
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class MetadataManager(appConfigRepo: IAppConfigRepo): IMetadataManager {

    // Disposables lifecycle is tied to this class.
    private val disposeBag = CompositeDisposable()

    //  Unique Metadata Server Credentials
    var appId: String = appConfigRepo.latestConfig().appID ?: ""
    /**
     * Built once from the appId known at construction; later appId values from the config stream
     * do not change it.
     */
    var event: String = appId + "StationMetadata"

    // Socket variables
    private var socket: Socket? = null
    private var metadataServerURL: String = appConfigRepo.latestConfig().metadataServerURL ?: ""

    /*
     * Live Metadata information per unique stationId
     * */
    private val metadataLiveData = MutableLiveData<Metadata>()

    // Map for caching metadata.
    // Used to prevent displaying duplicate nowPlaying values
    private val nowPlayingCache: MutableMap<String, String> = ConcurrentHashMap()

    // Subscription requests sent to metadata server.
    private val subscriptionList = arrayListOf<String>()

    // Station ID playing.
    private var nowPlayingSubscriber: String? = null

    init {
        appConfigRepo.fetchAppConfig()
            .map { it.appID }
            .filter { it != null }
            .distinctUntilChanged()
            .subscribe { appId = it ?: "" }
            .addTo(disposeBag)

        appConfigRepo.fetchAppConfig()
            .map { it.metadataServerURL }
            .filter { it != null }
            .distinctUntilChanged()
            .subscribe { metadataServerURL = it ?: "" }
            .addTo(disposeBag)

        // Runs after both config subscriptions, so the URL is the latest one emitted by then.
        // Later URL changes do not reconnect, because connect() keeps an existing socket.
        connect()
    }

    override fun fetchMetadata(): LiveData<Metadata> {
        return metadataLiveData
    }

    /**
     * Subscribe to get metadata updates for a station.
     *
     * @param stationId stationId to subscribe metadata service with
     */
    override fun subscribe(stationId: String) {
        // The server room is appId + stationId, for example "abc" + "42" gives "abc42".
        socket?.emit("subscribe", appId + stationId)
        subscriptionList.add(stationId)
    }

    /**
     * Unsubscribe to extract metadata service.
     *
     * @param stationId stationId to unsubscribe with
     */
    override fun unsubscribe(stationId: String) {
        socket?.emit("unsubscribe", appId + stationId)
    }

    /**
     * Get current playing station meta data information.
     *
     * @param stationId stationId used to match a now playing custom id
     * @return `nowPlaying` info about the station, can be null
     */
    override fun getNowPlaying(stationId: String): String? {
        return nowPlayingCache[stationId]
    }

    private fun connect() {
        if (socket == null) {
            socket = IO.socket(metadataServerURL)
            socket?.on(Socket.EVENT_CONNECT) { }?.on(event) { args: Array<Any> ->
                try {
                    // A non-JSONObject payload or a missing key throws here; the event is logged
                    // and dropped.
                    val jsonObject = args[0] as JSONObject
                    val stationId = jsonObject.getString("stationId")
                    val nowPlaying = jsonObject.getString("nowPlaying")
                    val metadata = Metadata(stationId = stationId, nowPlaying = nowPlaying)
                    updateMetadata(metadata)
                } catch (e: Exception) {
                    RemoteLogger.log(
                        mapOf("exception-key" to "metadata-manager-exception"),
                        e
                    )
                }
            }?.on(Socket.EVENT_DISCONNECT) { }
        }
        socket?.connect()
    }

    /**
     * Check current nowPlaying against local cache.
     * Update the `metadataLiveData` Livedata if
     * the station has not already had a its nowPlaying value
     * updated and published to observers.
     *
     * @param metadata new metadata to publish
     */
    private fun updateMetadata(metadata: Metadata) {
        // Repeated or empty values are ignored, so an empty push keeps the previous title cached.
        if (nowPlayingCache[metadata.stationId] != metadata.nowPlaying && metadata.nowPlaying.isNotEmpty()) {
            nowPlayingCache[metadata.stationId] = metadata.nowPlaying
            // postValue is used because socket callbacks run off the main thread; rapid posts may
            // be merged into the latest one.
            metadataLiveData.postValue(metadata)
        }
    }

    fun disconnect() {
        socket?.disconnect()
        socket?.close()
        socket = null
    }

    override fun subscribePlaying(stationId: String) {
        subscribe(stationId)
        nowPlayingSubscriber = stationId
    }

    override fun unsubscribeNotPlaying() {
        subscriptionList.forEach { unsubscribe(it) }
        subscriptionList.clear()

        nowPlayingSubscriber?.let { subscribe(it) }
    }
}
