/*
 * Wraps the file list Gson reads from the JSON key download_files.
 */
package com.jaltezo.expuls.server.mode.model

import com.google.gson.annotations.SerializedName

class MetaBox(
    @SerializedName("download_files")
    val files: List<FileServerModel>
)
