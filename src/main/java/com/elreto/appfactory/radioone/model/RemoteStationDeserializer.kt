/*
 * Turns a station JSON object into a Station with a plain Gson, then fills imageUrl from the
 * nested stationArt.url field.
 */
package com.elreto.appfactory.radioone.model

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class RemoteStationDeserializer: JsonDeserializer<Station> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Station {
        // A fresh Gson has no adapters registered, so this parse does not call back into this
        // deserializer.
        val gson = Gson()
        val station =
            gson.fromJson<Station>(json?.asJsonObject, Station::class.java)
        // If stationArt or url is absent, the safe calls give null. If stationArt is not an
        // object, the RuntimeException is logged and imageUrl keeps whatever the first parse set.
        try {
            station.imageUrl = json?.asJsonObject
                ?.getAsJsonObject("stationArt")
                ?.get("url")?.asString
        } catch (e: RuntimeException) {
            Log.e("Json exception", e.toString())
        }

        return station
    }

}
