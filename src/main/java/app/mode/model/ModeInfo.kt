/*
 * Plain data for one mod: id, texts, optional image and files.
 */
package app.mode.model

class ModeInfo (
    val id: Int,
    val name: String,
    val description: String,
    val imageUrl: String?,
    val files: List<ModeFile>
)
