/*
 * Gson binds one download file's JSON fields ID, name, url and path to these properties.
 */
package com.jaltezo.expuls.server.mode.model

import com.google.gson.annotations.SerializedName

class FileServerModel (
    @SerializedName("ID")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("path")
    val path: String
)
