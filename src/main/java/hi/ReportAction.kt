package hi

/** The request's action field, which tells the server a report from the two kinds of block. */
enum class ReportAction(val action: Int) {
    ReportVideo(1),
    BlockUser(2),
    BlockVideo(3),
}
