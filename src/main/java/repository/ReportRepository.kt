package repository

import model.ReportVideoType
import outcome.Outcome

/** Reports and blocks of a video (by its id) with the tags the user picked. */
interface ReportRepository {
    suspend fun reportVideo(videoId: String, tags: List<String>, description: String?, reportVideoType: ReportVideoType): Outcome<Unit>
    suspend fun blockUser(videoId: String, tags: List<String>): Outcome<Unit>
    suspend fun blockVideo(videoId: String, tags: List<String>): Outcome<Unit>
}
