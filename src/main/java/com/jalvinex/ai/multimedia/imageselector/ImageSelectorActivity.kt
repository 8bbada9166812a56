/*
 * Opens the system image picker, turns each picked content URI into a file path and byte size,
 * posts them to the app-scoped view model as an ImagePickEvent and closes itself. maxCount,
 * injected from the route's "count" extra, turns on multiple selection when it is above 1 and caps
 * how many returned items are read, so injection must happen before the picker intent is built.
 */
package com.jalvinex.ai.multimedia.imageselector

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.chenenyu.router.annotation.InjectParam
import com.chenenyu.router.annotation.Route
import com.jalvinex.ai.framework.activity.AppActivity
import com.jalvinex.ai.framework.event.AppScopeProvider
import com.jalvinex.ai.framework.viewmodel.BaseViewModel
import com.jalvinex.ai.databinding.ImageSelectorBinding
import imagepick.ImagePickEvent
import app.logging.AppLogger
import com.chenenyu.router.Router
import java.io.File
import kotlin.jvm.JvmField

@Route("image_selector")
class ImageSelectorActivity : AppActivity() {

    /**
     * Defaults to 1, which keeps the picker single-select when the caller passes no count.
     */
    @JvmField
    @InjectParam
    var maxCount = 1

    private lateinit var binding: ImageSelectorBinding

    override fun createContentView(): View {
        binding = ImageSelectorBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initParams() {
        Router.injectParams(this)
    }

    override fun initView() {
    }

    override fun initObserver() {
        // The callback posts an event even when the result is cancelled or yields nothing, with an
        // empty list, so whoever waits on ImagePickEvent gets an answer and the screen finishes.
        val launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val items = mutableListOf<ImagePickEvent.Item>()
            if (result.resultCode == Activity.RESULT_OK) {
                val clipData = result.data?.clipData
                if (clipData != null) {
                    // If the picker returns 5 items while maxCount is 3, only the first 3 are
                    // read; any item whose path can't be resolved is dropped, so the list can be
                    // shorter still.
                    val count = minOf(clipData.itemCount, maxCount)
                    for (i in 0 until count) {
                        val uri = clipData.getItemAt(i).uri
                        queryImageInfo(uri)?.let { items += it }
                    }
                } else {
                    result.data?.data?.let { uri ->
                        queryImageInfo(uri)?.let { items += it }
                    }
                }
            }
            // Deliver the picked images to observers in the app scope
            val event = ImagePickEvent(items)
            AppLogger.info(
                "EventBus",
                "[postEvent] scope=app, event=${ImagePickEvent::class.java.simpleName}, delay=0"
            )
            AppScopeProvider.getViewModel(BaseViewModel::class.java)
                .postEvent(ImagePickEvent::class.java.name, event, 0L)
            finish()
        }
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
        }
        launcher.launch(intent)
    }

    private fun queryImageInfo(uri: Uri): ImagePickEvent.Item? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(uri, projection, null, null, null)
        val path = cursor?.use {
            if (it.moveToFirst()) {
                val idx = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                it.getString(idx)
            } else null
        }
        // Null covers no cursor, no row or no DATA value.
        if (path == null) return null
        val size = File(path).length()
        return ImagePickEvent.Item(path, size)
    }
}
