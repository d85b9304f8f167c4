package app.mode.model

/**
 * One file of a mode; path is accepted but not kept as a property.
 */
class ModeFile (
    val title: String,
    val url: String,
    path: String
)
