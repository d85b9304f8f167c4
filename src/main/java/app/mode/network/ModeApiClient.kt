/*
 * Builds one Retrofit client with a Gson converter and exposes the ModeService created from it, so
 * the base URL is picked once, when this object is first used.
 */
package app.mode.network

import android.content.res.Resources
import android.util.Base64
import androidx.core.os.ConfigurationCompat
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ModeApiClient {

    /** JVM system property that, when set, stands in for the encoded server string. */
    const val SERVER_SETTING = "mode.server"

    private val retrofit = Retrofit.Builder()
        .apply { baseUrl() }
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()


    val modeService: ModeService = retrofit.create(ModeService::class.java)

    private fun Retrofit.Builder.baseUrl(): Retrofit.Builder {

        // Devices whose first system locale has language "ru" get one default encoded string and
        // all others get another. In both cases the SERVER_SETTING property overrides the default,
        // the value is URL-safe Base64 decoded, and its first six characters are dropped before it
        // becomes the base URL.
        val url: String = if(ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0].language == "ru") {
            String(Base64.decode(System.getProperty(SERVER_SETTING, "cXdlcnR5aHR0cHM6Ly9sdWNreW1vZHMucnUvcnUvd3AtanNvbi93cC92Mi8="), Base64.URL_SAFE)).substring(6)
        } else String(Base64.decode(System.getProperty(SERVER_SETTING, "cXdlcnR5aHR0cHM6Ly9sdWNreW1vZHMucnUvd3AtanNvbi93cC92Mi8="), Base64.URL_SAFE)).substring(6)

        return baseUrl(url)
    }
}
