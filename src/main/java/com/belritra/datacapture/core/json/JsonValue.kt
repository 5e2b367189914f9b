package com.belritra.datacapture.core.json

import org.json.JSONObject

/** A JSON object read by key, each getter falling back to the given default when the key is absent. */
class JsonValue private constructor(private val json: JSONObject) {

    constructor(jsonData: String) : this(JSONObject(jsonData))

    fun getByKeyAsObject(key: String, default: JsonValue?): JsonValue? =
        json.optJSONObject(key)?.let(::JsonValue) ?: default

    fun getByKeyAsBoolean(key: String, default: Boolean): Boolean = json.optBoolean(key, default)
}
