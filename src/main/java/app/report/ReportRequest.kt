package app.report

/**
 * reportType and description may be null; tags holds non-null strings and may be empty.
 */
data class ReportRequest(
    val videoShareId: String,
    val reportType: Int?,
    val action: Int,
    val tags: List<String>,
    val description: String?
)
