/*
 * Holds the title string Gson reads from the nested rendered field.
 */
package com.jaltezo.expuls.server.mode.model

import com.google.gson.annotations.SerializedName

class TitleServerModel(
    @SerializedName("rendered")
    val title: String,
)
