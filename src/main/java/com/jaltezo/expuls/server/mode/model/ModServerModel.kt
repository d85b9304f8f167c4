/*
 * One mod as Gson parses it: an id, nested title and content objects, the featured media URL, and
 * a meta_box holding files.
 */
package com.jaltezo.expuls.server.mode.model

import com.google.gson.annotations.SerializedName

class ModServerModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val titleServerModel: TitleServerModel,
    @SerializedName("content")
    val contentServerModel: ContentServerModel,
    @SerializedName("jetpack_featured_media_url")
    val imageUrl: String,
    @SerializedName("meta_box")
    val metaBox: MetaBox
)
