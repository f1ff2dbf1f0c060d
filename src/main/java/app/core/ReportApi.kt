package app.core

import com.example.network.entity.ReportResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The LLM benchmark report; the body is the report JSON encrypted with CommonJni.aesEncryptionString.
 */
interface ReportApi {

    @POST("api/llm/report")
    suspend fun report(@Body payload: String): ReportResult
}
