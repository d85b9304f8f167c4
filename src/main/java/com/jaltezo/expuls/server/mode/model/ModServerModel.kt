package com.jaltezo.expuls.server.mode.model

import b.d.b.z.b_2

/**
 * Title and content arrive as nested objects, each with a "rendered" string.
 */
class ModServerModel(
    @b_2("id")
    val id: Int,
    @b_2("title")
    val titleServerModel: TitleServerModel,
    @b_2("content")
    val contentServerModel: ContentServerModel,
    @b_2("jetpack_featured_media_url")
    val imageUrl: String,
    @b_2("meta_box")
    val metaBox: MetaBox
)
