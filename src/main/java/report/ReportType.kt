package report

/** What the result screen's "more" sheet asks for: ReportViewModel sends it, the sheets and the host route on it. */
enum class ReportType { BlockVideo, BlockUser, ReportVideo }
