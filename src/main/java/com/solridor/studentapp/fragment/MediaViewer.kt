/*
 * Shows one image full screen and lets the user save it to external storage. newInstance puts the
 * path and preview flag in the arguments, and onViewCreated reads them back before wiring
 * listeners and loading, so a recreated fragment comes back the same way. Glide loads the image
 * from a File when the path names an existing local file, and from the path string otherwise.
 * Saving first checks both storage permissions, then either copies the local file or has
 * DownloadManager download into a timestamped file under an app-named folder.
 */
package com.solridor.studentapp.fragment

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.solridor.studentapp.R
import com.solridor.studentapp.utils.Misc
import com.bumptech.glide.Glide

import java.io.File

class MediaViewer : Fragment() {

    lateinit var imagePath: String
    private val REQUIRED_PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    )
    val REQUEST_CODE_PERMISSIONS = 5555
    /**
     * Defaults to true here while newInstance defaults to false; onViewCreated overwrites it
     * whenever arguments exist.
     */
    var onlyPreview = true

    companion object {
        fun newInstance(imagePath: String, onlyPreview: Boolean = false): MediaViewer {
            val instance = MediaViewer()
            instance.imagePath = imagePath
            instance.onlyPreview = onlyPreview
            instance.arguments = Bundle().apply {
                putString("imagePath", imagePath)
                putBoolean("onlyPreview", onlyPreview)
            }
            return instance
        }
    }

    fun initUI() {
        // A zero app colour leaves the save button with its layout background, and any other value
        // tints it with SRC_IN.
        if (Misc.getAppColor(activity) != 0) {
            activity?.let { activity ->
                val drawable = ContextCompat.getDrawable(activity, R.drawable.bg_round_btn_small)
                drawable?.setColorFilter(Misc.getAppColor(activity), PorterDuff.Mode.SRC_IN)
                requireView().findViewById<TextView>(R.id.save).background = drawable
            }
        }
        if(onlyPreview){
           requireView().findViewById<Group>(R.id.sendMessageTab).visibility = View.GONE
        }
        // Spinner shown in the image view until Glide delivers the image; the radius and stroke
        // are pixel sizes.
        val circularProgressDrawable = CircularProgressDrawable(requireContext()).apply {
            centerRadius = 40f
            strokeWidth = 5f
            setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                PorterDuff.Mode.SRC_IN
            )
            start()
        }
        if (this::imagePath.isInitialized) {
            val file = File(imagePath)
            // An existing local path is loaded as a File, and anything else goes to Glide as a
            // string such as a URL; thumbnail(0.1f) shows a tenth-size version first.
            if (file.exists()) {
                Glide.with(this)
                    .load(file)
                    .placeholder(circularProgressDrawable)
                    .thumbnail(0.1f)
                    .into(requireView().findViewById<ImageView>(R.id.viewer))
            } else {
                Glide.with(this)
                    .load(imagePath)
                    .placeholder(circularProgressDrawable)
                    .thumbnail(0.1f)
                    .into(requireView().findViewById<ImageView>(R.id.viewer))
            }
        }
    }

    fun initClickListeners() {
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }
        requireView().findViewById<TextView>(R.id.save).setOnClickListener {
            // Both permissions must be granted, otherwise they are requested with code 5555 and
            // this tap saves nothing.
            if (allPermissionsGranted(requireContext())) {
                downloadImage(imagePath)
            } else {
                requestPermissions(REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fr_media_viewer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments outlive recreation of the fragment, so both fields are taken from them.
        arguments?.let {
            // The path is asserted non-null, so arguments without imagePath throw here; a missing
            // onlyPreview reads as false.
            imagePath = it.getString("imagePath")!!
            onlyPreview = it.getBoolean("onlyPreview")
        }
        initClickListeners()
        initUI()
    }

    private fun downloadImage(path: String) {
        // For an app name X the target folder is the external storage root followed by /X/images/,
        // and mkdirs creates any missing parents.
        val rootPath =
            Environment.getExternalStorageDirectory().toString() + "/" + resources.getString(R.string.app_name)
        val imagesPath =
            rootPath + "/images/"
        val dir = File(imagesPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // At 123456789 ms the file is named 123456789_IMG.jpeg, so each save gets a fresh name.
        val file = File(dir, "${System.currentTimeMillis()}" + "_IMG.jpeg")
        // The download manager takes only http and https addresses, so a local file is copied.
        if (File(path).exists()) {
            // copyTo will not overwrite an existing target, and the early return keeps a copied
            // file from also being downloaded.
            File(path).copyTo(file)
            return
        }
        val dm = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
        val uri = Uri.parse(path)
        val request = DownloadManager.Request(uri)
        request.setTitle("My File")
        request.setDescription("Downloading")
        // The notification stays after the download completes, and the data goes straight into the
        // timestamped file.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationUri(Uri.fromFile(file))
        dm!!.enqueue(request)
    }

    private fun allPermissionsGranted(context: Context) = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            context,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }
}
