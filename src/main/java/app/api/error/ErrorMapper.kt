/*
 * Turns any Throwable into a Failure through toAppError. HTTP errors have their body parsed by one
 * shared Moshi adapter into a message and code, both null if parsing fails. Other errors are
 * sorted by type, with unrecognized ones wrapped in Failure.Unknown.
 */
package app.api.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import outcome.Failure
import retrofit2.HttpException
import java.io.IOException

/**
 * Built once when the file loads and reused by every parse; KotlinJsonAdapterFactory lets Moshi
 * fill the Kotlin data class by reflection.
 */
private val moshiApiErrorAdapter: JsonAdapter<ApiErrorModel> =
    Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(ApiErrorModel::class.java)

fun Throwable.toAppError(): Failure {
    return mapThrowable(this)
}

private fun parseErrorBody(json: String?): Pair<String?, String?> {

    if (json.isNullOrBlank()) return null to null

    return try {
        // A literal JSON null makes !! throw, which the catch turns into null to null.
        val error = moshiApiErrorAdapter.fromJson(json)!!
        error.message to error.errorCode
    } catch (_: Throwable) {
        // A malformed error body yields no message and no code
        null to null
    }
}

private fun mapThrowable(throwable: Throwable): Failure {

    return when (throwable) {

        is HttpException -> {

            if (throwable.code() == 401) {
                return Failure.Timeout
            }

            // A missing response or error body leaves json null.
            val json =
                throwable.response()
                    ?.errorBody()
                    ?.string()

            val (message, code) = parseErrorBody(json)

            Failure.ApiError(
                errorMessage = message,
                errorCode = code
            )
        }

        is IOException -> {
            Failure.Cancelled
        }
        else -> {
            Failure.Unknown(throwable)
        }
    }
}
