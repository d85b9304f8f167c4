package app.mode.model

/**
 * One file of a mode; path is accepted but not kept as a property.
 */
class ModeFile (
    val title: String,
    val url: String,
    path: String
) {
    /** The name the download is saved under: the last segment of path. */
    val fileName: String = path.substringAfterLast('/')
}
