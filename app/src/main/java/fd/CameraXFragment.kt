// Stand-in for the camera (a device, not rebuilt): instead of a CameraX preview it shows a shutter
// button that hands the screen one picture, a solid-colour JPEG written to the cache, and a button
// that opens the photo picker.
package fd

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lordemex.ramen.R
import java.io.File

class CameraXFragment : Fragment() {
    interface Listener {
        fun openPicker()
        fun onUrisSelected(uriList: List<Uri>)
    }

    private val listener get() = activity as Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_camera_x, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.shutter).setOnClickListener { listener.onUrisSelected(listOf(takePicture())) }
        view.findViewById<View>(R.id.open_picker).setOnClickListener { listener.openPicker() }
    }

    private fun takePicture(): Uri {
        val index = requireArguments().getInt(PHOTO_INDEX)
        val file = File(requireContext().cacheDir, "photo_${index}_${System.nanoTime()}.jpg")
        val bitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(90, 140, 200)) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return Uri.fromFile(file)
    }

    companion object {
        private const val PHOTO_INDEX = "photoIndex"

        fun newInstance(photoIndex: Int, isExhibitTokenMissing: Boolean) = CameraXFragment().apply {
            arguments = Bundle().apply {
                putInt(PHOTO_INDEX, photoIndex)
                putBoolean("isExhibitTokenMissing", isExhibitTokenMissing)
            }
        }
    }
}
