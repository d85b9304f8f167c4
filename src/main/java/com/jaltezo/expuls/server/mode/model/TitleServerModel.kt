package com.jaltezo.expuls.server.mode.model

import b.d.b.z.b_2

/**
 * Holds the "rendered" string of the server's title object.
 */
class TitleServerModel(
    @b_2("rendered")
    val title: String,
)
