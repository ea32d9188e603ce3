/*
 * Sends report, block-user and block-video requests through the same API report call, each built
 * as a ReportRequest that differs in action, type number and description. Each public method
 * builds its request once and reuses it on every attempt. A private helper turns any thrown error
 * into an Outcome.Error, so the retry loops only inspect outcomes. The three public methods share
 * one retry scheme and keep no state between calls.
 */
package ei

import app.report.ReportRequest
import repository.ReportRepository
import hi.ReportAction
import model.ReportVideoType
import app.core.DispatcherProvider
import outcome.Failure
import outcome.Outcome
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.analytics.AnalyticsTracker
import app.api.error.toAppError

class ReportRepositoryImpl(
    private val api: ReportApi,
    private val dispatcherProvider: DispatcherProvider,
    private val logger: AnalyticsTracker
) : ReportRepository {

    override suspend fun reportVideo(videoId: String, tags: List<String>, description: String?, reportVideoType: ReportVideoType): Outcome<Unit> {
        // Only this request carries the video type number and the description; the block requests
        // pass null in those positions.
        val reportRequest = ReportRequest(
                videoId,
                reportVideoType.number,
                ReportAction.ReportVideo.action,
                tags,
                description
        )

        // Retry with a growing delay, giving up on a timeout or after three attempts
        var totalTry = 0
        // Trace: the first attempt fails with a non-timeout error, totalTry becomes 1, it waits
        // 2000 ms and tries again; if that also fails, totalTry becomes 2, it waits 4000 ms, makes
        // the third attempt and breaks whatever that returns.
        var reportResult = reportVideoInternal(reportRequest)
        while (reportResult !is Outcome.Success) {
            if (reportResult is Outcome.Error) {
                // A Timeout ends the loop at once, even when a retry produced it, so that
                // attempt's error is returned without another wait.
                when(reportResult.failure) {
                    is Failure.Timeout -> break
                    else -> {
                        totalTry++
                        delay(2000L * totalTry)
                        reportResult = reportVideoInternal(reportRequest)
                        // The check follows the call, so breaking keeps the result of the attempt
                        // just made.
                        if (totalTry > 1) {
                            break
                        }
                    }
                }
            } else {
                // Outcomes that are neither Success nor Error follow the same count and growing
                // delay as non-timeout errors.
                totalTry++
                delay(2000L * totalTry)
                reportResult = reportVideoInternal(reportRequest)
                if (totalTry > 1) {
                    break
                }
            }
        }

        // This is Success if any attempt succeeded, otherwise the outcome of the last attempt
        // made.
        return reportResult
    }

    override suspend fun blockUser(videoId: String, tags: List<String>): Outcome<Unit> {
        val blockUserRequest = ReportRequest(
                videoId,
                null,
                ReportAction.BlockUser.action,
                tags,
                null
        )
        // Retry with a growing delay, giving up on a timeout or after three attempts
        var totalTry = 0
        // Same scheme as reportVideo: at most three calls, with waits of 2 s and then 4 s,
        // stopping early on success or Timeout.
        var blockUserResult = blockUserInternal(blockUserRequest)
        while (blockUserResult !is Outcome.Success) {
            if (blockUserResult is Outcome.Error) {
                when(blockUserResult.failure) {
                    is Failure.Timeout -> break
                    else -> {
                        totalTry++
                        delay(2000L * totalTry)
                        blockUserResult = blockUserInternal(blockUserRequest)
                        if (totalTry > 1) {
                            break
                        }
                    }
                }
            } else {
                totalTry++
                delay(2000L * totalTry)
                blockUserResult = blockUserInternal(blockUserRequest)
                if (totalTry > 1) {
                    break
                }
            }
        }
        return blockUserResult
    }

    override suspend fun blockVideo(videoId: String, tags: List<String>): Outcome<Unit> {
        val blockVideoRequest = ReportRequest(
                videoId,
                null,
                ReportAction.BlockVideo.action,
                tags,
                null
        )

        // Retry with a growing delay, giving up on a timeout or after three attempts
        var totalTry = 0
        // Same scheme as the other two methods: at most three calls, 2 s and 4 s apart, ending
        // early on success or Timeout.
        var blockVideoResult = blockVideoInternal(blockVideoRequest)
        while (blockVideoResult !is Outcome.Success) {
            if (blockVideoResult is Outcome.Error) {
                when(blockVideoResult.failure) {
                    is Failure.Timeout -> break
                    else -> {
                        totalTry++
                        delay(2000L * totalTry)
                        blockVideoResult = blockVideoInternal(blockVideoRequest)
                        if (totalTry > 1) {
                            break
                        }
                    }
                }
            } else {
                totalTry++
                delay(2000L * totalTry)
                blockVideoResult = blockVideoInternal(blockVideoRequest)
                if (totalTry > 1) {
                    break
                }
            }
        }

        return blockVideoResult
    }

    private suspend fun blockUserInternal(blockUserRequest: ReportRequest): Outcome<Unit> {
        // Runs the API call on the io dispatcher, so the suspending caller does not block its own
        // context while waiting.
        return withContext(dispatcherProvider.io) {
            try {
                api.report(blockUserRequest)
                Outcome.Success(Unit)
            } catch (ex: Throwable) {
                // Any Throwable from api.report is mapped by toAppError into an Error outcome, so
                // the retry loop can check its failure type instead of handling exceptions.
                Outcome.Error(ex.toAppError())
            }
        }
    }

    private suspend fun blockVideoInternal(blockVideoRequest: ReportRequest): Outcome<Unit> {
        return withContext(dispatcherProvider.io) {
            try {
                api.report(blockVideoRequest)
                Outcome.Success(Unit)
            } catch (ex: Throwable) {
                Outcome.Error(ex.toAppError())
            }
        }
    }

    private suspend fun reportVideoInternal(reportVideoRequest: ReportRequest): Outcome<Unit> {
        // Mirrors the block helpers: one report call on the io dispatcher, with errors returned as
        // Outcome.Error.
        return withContext(dispatcherProvider.io) {
            try {
                api.report(reportVideoRequest)
                Outcome.Success(Unit)
            } catch (ex: Throwable) {
                Outcome.Error(ex.toAppError())
            }
        }
    }
}
