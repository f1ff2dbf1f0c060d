package app.core

import com.example.network.entity.VerifyResource
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The AI model pack manifest. The query comes from UrlBuilder (encrypted) and goes in the "data" parameter.
 */
interface ApiService {

    @GET("api/resource/verify")
    suspend fun verifyResource(@Query("data") query: String): VerifyResource

    /** The same manifest as the raw (still encrypted) body, for a blocking execute(). */
    @GET("api/resource/verify")
    fun verifyResourceCall(@Query("data") query: String): Call<ResponseBody>
}
