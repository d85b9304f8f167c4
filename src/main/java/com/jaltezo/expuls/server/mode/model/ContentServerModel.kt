/*
 * Holds the text Gson reads from a JSON object's rendered field.
 */
package com.jaltezo.expuls.server.mode.model

import com.google.gson.annotations.SerializedName

class ContentServerModel(
    @SerializedName("rendered")
    val description: String,
)
