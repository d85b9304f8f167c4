/*
 * Fetches the mode list from the server and turns each server model into a ModeInfo that carries
 * its own ModeFile list. call() runs the request synchronously with execute(), so it blocks the
 * calling thread. An IOException from the request passes to the caller. The result is null when
 * the response has no body; otherwise it is a list in server order, which may be empty.
 */
package app.catalog

import app.mode.model.ModeFile
import app.mode.model.ModeInfo
import app.mode.network.ModeServerHolder
import com.jaltezo.expuls.server.mode.model.FileServerModel
import com.jaltezo.expuls.server.mode.model.ModServerModel
import java.io.IOException
import java.util.concurrent.Callable

class ModeLoader(private val ids: String) : Callable<List<ModeInfo>?> {

    @Throws(IOException::class)
    override fun call(): List<ModeInfo>? {

        // Blocks until the response arrives; ids is passed through unchanged along with the fixed
        // arguments 100 and "include".
        val response = ModeServerHolder.modeServer.fetchPosts(
            ids,
            100,
            "include"
        ).execute()
        // Retrofit returns a null body for an unsuccessful response.
        val items: List<ModServerModel>? = response.body()
        // Stays null when the body is null, so callers can tell that apart from an empty
        // catalog.
        var result: ArrayList<ModeInfo>? = null

        if (items != null) {
            result = ArrayList(items.size)
            for (item in items) {
                val modeId: Int = item.id
                val modeName: String = item.titleServerModel.title
                val modeDescription: String = item.contentServerModel.description
                val modeImageUrl: String? = item.imageUrl
                // A mode with no files gets an empty list, and each file keeps its name, url and
                // path in server order.
                val serverFiles: List<FileServerModel> = item.metaBox.files
                val itemFiles = ArrayList<ModeFile>(serverFiles.size)
                for (serverFile: FileServerModel in serverFiles) {
                    itemFiles.add(
                        ModeFile(
                            serverFile.name,
                            serverFile.url,
                            serverFile.path
                        )
                    )
                }
                result.add(
                    ModeInfo(
                        modeId,
                        modeName,
                        modeDescription,
                        modeImageUrl,
                        itemFiles
                    )
                )
            }

        }
        return result
    }
}
