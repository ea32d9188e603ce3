package report

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.render.error.ErrorRenderer
import app.render.error.LoadState
import outcome.toFailure
import repository.ReportRepository
import model.ReportVideoType as ReportTarget
import report.ReportType
import app.core.DispatcherProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ReportViewModel(
    private val appContext: Context,
    private val repository : ReportRepository,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel(),  ErrorRenderer {
    var reportType : ReportType? = null
    var reportTarget: ReportTarget? = null
    var description : String = ""
    var selectedOptions : List<String> = listOf()
    /**
     * Insertion-ordered, so toList() passes ids in the order they were added, with duplicates
     * collapsed.
     */
    val selectedIds: MutableSet<String> = LinkedHashSet<String>()
    val events = MutableSharedFlow<LoadState<Unit?>>()


    fun report(){
        // Does nothing, with no event, unless a type, a non-blank description and at least one id
        // are set.
        if(reportType == null || description.isBlank() || selectedIds.isEmpty()) return

        // Only video reports need a target, and the reportTarget!! assertion below relies on this
        // check.
        if(reportType == ReportType.ReportVideo && reportTarget == null) return

        viewModelScope.launch {
            // With no replay, events emitted before a collector subscribes are lost.
            events.emit(LoadState.Loading())
            try {
                val result = when(reportType!!){
                    ReportType.BlockVideo ->{
                        repository.blockVideo(description,selectedIds.toList())
                    }

                    ReportType.BlockUser ->{
                            repository.blockUser(description,selectedIds.toList())

                    }
                    ReportType.ReportVideo ->{
                        repository.reportVideo(description,selectedIds.toList(), null, reportTarget!!)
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
