/*
 * Report payload; reportType and description may be null, but action and tags may not.
 */
package app.report

data class ReportRequest(
    val videoShareId: String,
    val reportType: Int?,
    val action: Int,
    val tags: List<String>,
    val description: String?
)
