/*
 * Plain holder for the message and code parsed from an API error body.
 */
package app.api.error

data class ApiErrorModel(
    val message: String,
    val errorCode: String
)
