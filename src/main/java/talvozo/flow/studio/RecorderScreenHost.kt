package talvozo.flow.studio

import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.binding.RecorderScreenHostBinding
import app.intents.ScreenIntents
import com.lootcopter.texviapp.R
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.VideoResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import recorder.RecorderFileProvider

/**
 * The recorder screen: a camera preview that records a video into the file RecorderFileProvider
 * gives, or a video picked from the gallery; either goes on to the tagger screen. The camera view
 * asks for the camera and microphone permissions itself when it opens.
 */
class RecorderScreenHost : AppCompatActivity() {

    private lateinit var binding: RecorderScreenHostBinding
    private val recorderFileProvider: RecorderFileProvider by inject()
    private var timerJob: Job? = null

    private val pickVideo = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.data?.let { openTagger(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecorderScreenHostBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // The view opens the camera on resume and closes it on pause.
        binding.cameraView.setLifecycleOwner(this)
        binding.cameraView.addCameraListener(object : CameraListener() {
            override fun onVideoRecordingStart() = showRecording(true)

            // The file is written out after this; the loading layout shows until it is taken.
            override fun onVideoRecordingEnd() {
                showRecording(false)
                binding.layoutLoading.isVisible = true
            }

            override fun onVideoTaken(result: VideoResult) {
                binding.layoutLoading.isVisible = false
                openTagger(Uri.fromFile(result.file))
            }

            override fun onCameraError(exception: CameraException) {
                showRecording(false)
                binding.layoutLoading.isVisible = false
                Toast.makeText(this@RecorderScreenHost, exception.message, Toast.LENGTH_LONG).show()
            }
        })

        binding.recordButton.setOnClickListener {
            if (binding.cameraView.isTakingVideo) binding.cameraView.stopVideo()
            else binding.cameraView.takeVideo(recorderFileProvider.recordingFile)
        }
        binding.flipCameraButton.setOnClickListener { binding.cameraView.toggleFacing() }
        binding.importGalleryButton.setOnClickListener {
            pickVideo.launch(ScreenIntents.videoPickerChooser(getString(R.string.recorder_pick_video)))
        }
        binding.closeButton.setOnClickListener { finish() }
    }

    /** While recording, the button shows stop and the timer counts the seconds. */
    private fun showRecording(recording: Boolean) {
        binding.recordButton.isActivated = recording
        binding.timerText.isVisible = recording
        timerJob?.cancel()
        if (recording) timerJob = lifecycleScope.launch {
            var seconds = 0
            while (true) {
                binding.timerText.text = getString(R.string.recorder_timer, seconds / 60, seconds % 60)
                delay(1000)
                seconds++
            }
        }
    }

    private fun openTagger(uri: Uri) {
        startActivity(ScreenIntents.createTaggerIntent(this, uri))
    }
}
