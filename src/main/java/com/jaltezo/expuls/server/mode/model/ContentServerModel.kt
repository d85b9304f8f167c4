package com.jaltezo.expuls.server.mode.model

import b.d.b.z.b_2

/**
 * Holds the "rendered" string of the server's content object.
 */
class ContentServerModel(
    @b_2("rendered")
    val description: String,
)
