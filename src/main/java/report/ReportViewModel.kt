package report

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.render.error.ErrorRenderer
import app.render.error.LoadState
import outcome.toFailure
import repository.ReportRepository
import model.ReportVideoType
import app.core.DispatcherProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ReportViewModel(
    private val appContext: Context,
    private val repository : ReportRepository,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel(),  ErrorRenderer {
    var reportType : ReportType? = null
    var reportReason: ReportVideoType? = null
    var videoId : String = ""
    var tagOptions : List<String> = listOf()
    /**
     * Insertion-ordered, so toList() passes tags in the order they were added, with duplicates
     * collapsed.
     */
    val selectedTags: MutableSet<String> = LinkedHashSet<String>()
    val events = MutableSharedFlow<LoadState<Unit?>>()


    fun report(){
        // Does nothing, with no event, unless a type, a non-blank video id and at least one tag
        // are set.
        if(reportType == null || videoId.isBlank() || selectedTags.isEmpty()) return

        // Only video reports need a reason, and the reportReason!! assertion below relies on this
        // check.
        if(reportType == ReportType.ReportVideo && reportReason == null) return

        viewModelScope.launch {
            // With no replay, events emitted before a collector subscribes are lost.
            events.emit(LoadState.Loading())
            try {
                val result = when(reportType!!){
                    ReportType.BlockVideo ->{
                        repository.blockVideo(videoId,selectedTags.toList())
                    }

                    ReportType.BlockUser ->{
                            repository.blockUser(videoId,selectedTags.toList())

                    }
                    ReportType.ReportVideo ->{
                        repository.reportVideo(videoId,selectedTags.toList(), null, reportReason!!)
                    }
                }

                events.emit(result.renderResult {
                    resultError ->
                    createErrorRenderOption(appContext,resultError)
                })

            }catch (e : Throwable){
                // Repository exceptions are converted and emitted as a Failure event.
                val error = e.toFailure()
                val option = createErrorRenderOption(appContext,error)
                events.emit(LoadState.Failure(error,option))

            }



        }

    }

}
