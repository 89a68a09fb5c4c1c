/*
 * Holds the station list in memory and builds filtered, sorted streams from it, one for each
 * requested station type. loadStations fills stationsSubject from the cache provider and then from
 * the remote provider. Favorites, recents and most-played come from their managers, and recents
 * and most-played are also switched on or off by preference flags. fetchTags counts how often each
 * tag occurs across the stations. fetchTags, findStation and the Featured branch also read the
 * subject's current value directly, so until the first load they see an empty list.
 */
package com.elreto.appfactory.radioone.data.station

import android.content.Context
import android.graphics.Color
import com.elreto.appfactory.radioone.model.SealedStationType
import com.elreto.appfactory.radioone.model.Station
import com.elreto.appfactory.radioone.model.Tag
import com.elreto.appfactory.radioone.utils.FavoritesManager
import com.elreto.appfactory.radioone.utils.MostPlayedManager
import com.elreto.appfactory.radioone.utils.PrefUtils
import com.elreto.appfactory.radioone.utils.RecentsManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Singleton

@Singleton
class StationRepo(
    val context: Context,
    override val cacheStationProvider: ICacheableStationProvider,
    override val remoteStationProvider: IStationProvider,
    val recentsManager: RecentsManager,
    val mostPlayedManager: MostPlayedManager,
    val favoritesManager: FavoritesManager,
    val prefUtils: PrefUtils
) : IStationRepo {

    /**
     * Because it starts with an empty list, new subscribers get an emission at once, and value is
     * not null when read before loading.
     */
    private val stationsSubject: BehaviorSubject<List<Station>> =
        BehaviorSubject.createDefault<List<Station>>(emptyList())

    /**
     * MOST_PLAYED and the Featured tag branch return early, so they skip the shared sort at the
     * end.
     */
    override fun fetchStations(stationType: SealedStationType): Observable<List<Station>> {
        val stationTypeObservable = when (stationType) {
            is SealedStationType.ALL_STATIONS -> stationsSubject
            is SealedStationType.FAVORITES -> favoritesManager.favorites
            is SealedStationType.MOST_PLAYED -> {
                // The inner stream gives the most-played ids, or an empty list when the preference
                // is off. The outer stream turns those ids into stations in id order and drops ids
                // that have no station. For example, ids [b, x, a] with stations a and b give [b,
                // a].
                return Observables.combineLatest(
                    mostPlayedManager.mostPlayed,
                    prefUtils.fetchPreferenceObservable()
                        .map(ShowMostPlayedPreference),
                    { stationIds: List<String>, bool: Boolean -> if (bool) stationIds else listOf() }
                ).let { stationIdObservable ->
                    Observables.combineLatest(
                        stationsSubject,
                        stationIdObservable,
                        { stations: List<Station>, stationIds: List<String> ->
                            stationIds.mapNotNull { id ->
                                stations.find { id == it.objectId }
                            }.toList()
                        }
                    )
                }
            }
            is SealedStationType.RECENTS -> {
                // Recents already arrive as Station objects, so they are not looked up against
                // stationsSubject; the result is empty while the preference is off.
                Observables.combineLatest(
                    recentsManager.getRecents(),
                    prefUtils.fetchPreferenceObservable()
                        .map(ShowRecentsPreference),
                    { recentIds: List<Station>, bool: Boolean -> if (bool) recentIds else listOf() }
                )
            }
            is SealedStationType.TAG -> {
                // Only the exact tag "Featured" also merges in the referral station, and it
                // re-emits whenever the referral id changes.
                if (stationType.tag == "Featured") {
                    val referralStationId = prefUtils.fetchReferralObservable()
                    return Observables.combineLatest(
                        stationsSubject
                            .map(StationTagFilter(stationType)),
                        referralStationId,
                        { featuredStations: List<Station>, referralId: String ->
                            val finalList = mutableSetOf<Station>()
                            finalList.addAll(featuredStations)
                            // The referral station is pushed to the top of the sorted list
                            stationsSubject.value!!.find { it.objectId == referralId }?.apply { priority = -100000 }
                                ?.let { finalList.add(it) }
                            // The sort is ascending by priority, so -100000 puts the referral
                            // station first. Because apply changed the shared instance in
                            // stationsSubject, that priority also shows in every other stream
                            // built from it.
                            finalList.sortedWith(compareBy({ it.priority }, { it.name }))
                        }
                    )
                } else {
                    // Stations whose tags are null are left out, since the null-safe contains
                    // yields null and null == true is false.
                    stationsSubject
                        .map { stations ->
                            return@map stations.filter { station -> station.tags?.contains(stationType.tag) == true }
                        }
                }
            }
            is SealedStationType.GENRE -> {
                // The genre must match exactly.
                stationsSubject.map { stations ->
                    return@map stations.filter { station -> station.genre == stationType.genre }
                }
            }
            is SealedStationType.SEARCH -> {
                stationsSubject.map(StationSearchFilter(stationType))
            }
        }

        // Favorites, recents and most-played keep the order of their source; every other type is
        // sorted by priority, then by name.
        return when (stationType) {
            is SealedStationType.RECENTS, is SealedStationType.FAVORITES, is SealedStationType.MOST_PLAYED -> stationTypeObservable
            else -> stationTypeObservable.map { stations -> stations.sortedWith(compareBy({ it.priority }, { it.name })) }
        }
    }

    /**
     * Each distinct station list is reduced to one Tag per tag string, with its count of
     * occurrences, and the result is sorted by TagNameComparator.
     */
    override fun fetchTags(): Observable<List<Tag>> {
        return stationsSubject
            .distinctUntilChanged()
            .map(StationTagLists)
            .map(FlattenTags)
            .map { tags ->
                TagCountGrouping(tags).eachCount()
                    .map { entry ->
                        return@map Tag(entry.key)
                            .apply { count = entry.value }
                            .apply {
                                val tagKey = entry.key
                                // The first station in the current list that carries the tag
                                // supplies its color and icon. If that station has no color,
                                // backgroundColor is not set.
                                val stations =
                                    stationsSubject.value!!.filter { it.tags != null && it.tags!!.contains(tagKey) }
                                stations.firstOrNull()?.color?.let { backgroundColor = Color.parseColor(it) }
                                iconUrl = stations.firstOrNull()?.imageUrl
                            }
                    }
                    .sortedWith(TagNameComparator())
            }
    }

    /**
     * concatWith subscribes to the remote fetch only after the cached fetch completes. Empty lists
     * are dropped. distinctUntilChanged skips a remote list equal to the cached one, so
     * subscribers are not notified twice.
     */
    override fun loadStations() {
        cacheStationProvider
            .fetchStations()
            .concatWith(
                remoteStationProvider.fetchStations()
            )
            .subscribeOn(Schedulers.io())
            .filter(NonEmptyStationList)
            .distinctUntilChanged()
            .subscribe(
                {
                    // Every list that gets through is written back to the cache, including the
                    // list that was just read from it.
                    cacheStationProvider.saveStations(it)
                    stationsSubject.onNext(it)
                },
                LoadStationsErrorConsumer
            )
    }

    /**
     * Returns null both when no station has that id and before any stations have loaded.
     */
    override fun findStation(stationId: String) = stationsSubject.value!!.find { it.objectId == stationId }
}
