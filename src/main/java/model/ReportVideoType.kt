package model

import androidx.annotation.StringRes
import com.lootcopter.texviapp.R

/** Why a video is reported: [number] goes to the server as the report type, [nameRes] is the row's text. */
enum class ReportVideoType(val number: Int, @StringRes val nameRes: Int) {
    Spam(1, R.string.report_reason_spam),
    Violence(2, R.string.report_reason_violence),
    Nudity(3, R.string.report_reason_nudity),
    Hate(4, R.string.report_reason_hate),
    Copyright(5, R.string.report_reason_copyright),
    Other(6, R.string.report_reason_other),
}
