/*
 * Retrofit interface whose fetchPosts GETs posts under the base URL, passing ids, page size and
 * ordering as query parameters.
 */
package app.mode.network

import com.jaltezo.expuls.server.mode.model.ModServerModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ModeService {

    @GET("posts")
    fun fetchPosts(
        @Query("include") modIds: String,
        @Query("per_page") modeCount: Int,
        @Query("orderby") orderedById: String,
    ): Call<List<ModServerModel>>

}
