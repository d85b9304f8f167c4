package com.jaltezo.expuls.server.mode.model

import b.d.b.z.b_2

/**
 * The file list is read from the "download_files" key.
 */
class MetaBox(
    @b_2("download_files")
    val files: List<FileServerModel>
)
