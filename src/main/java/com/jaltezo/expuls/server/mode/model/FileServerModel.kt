package com.jaltezo.expuls.server.mode.model

import b.d.b.z.b_2

/**
 * The JSON key for the id is uppercase "ID", unlike in ModServerModel.
 */
class FileServerModel (
    @b_2("ID")
    val id: Int,
    @b_2("name")
    val name: String,
    @b_2("url")
    val url: String,
    @b_2("path")
    val path: String
)
