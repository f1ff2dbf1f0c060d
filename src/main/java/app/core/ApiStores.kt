package app.core

import com.example.network.entity.DeviceInfoAlias
import com.example.network.entity.LLMResourceVerify
import com.example.network.entity.ReportResult
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The server's resource, device and report calls. Queries come from UrlBuilder (encrypted with
 * CommonJni.aesEncryptionString) and go in the "data" parameter; bodies are encrypted strings.
 */
interface ApiStores {

    /** The LLM pack manifest for the query's llm_type. */
    @GET("api/llm/verify")
    suspend fun verifyLlmResource(@Query("data") query: String): LLMResourceVerify

    /** The display name and facts the server keeps for the device the query describes. */
    @GET("api/device/alias")
    suspend fun updateDeviceInfoAlias(@Query("data") query: String): DeviceInfoAlias

    /** An AI benchmark report, as CommonJni.benchmarkGetData gives it. */
    @POST("api/report/upload")
    suspend fun uploadReport(@Body raw: String): ReportResult

    /** Feedback; the answer's body is a number, 1 when the server took it. */
    @POST("api/feedback")
    suspend fun postFeedback(@Body body: String): Response<ResponseBody>
}
