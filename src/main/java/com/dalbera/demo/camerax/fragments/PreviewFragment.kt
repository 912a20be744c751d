package com.dalbera.demo.camerax.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalbera.demo.camerax.MainActivity
import com.dalbera.demo.camerax.R
import com.dalbera.demo.camerax.adapter.MediaAdapter
import java.io.File

/**
 * Pages through the recorded videos: a tap on one returns it, delete and share act on the page shown.
 */
class PreviewFragment : Fragment(R.layout.fragment_preview) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val host = requireActivity() as MainActivity
        val pager = view.findViewById<ViewPager2>(R.id.pagerMedia)
        val adapter = MediaAdapter(
            onItemClick = { _, uri -> host.returnVideo(uri) },
            onDeleteClick = { isEmpty, uri ->
                host.deleteVideo(uri)
                if (isEmpty) parentFragmentManager.popBackStack()
            })
        pager.adapter = adapter
        adapter.submitList(host.media.toList())
        view.findViewById<View>(R.id.btnDelete).setOnClickListener { adapter.deleteImage(pager.currentItem) }
        view.findViewById<View>(R.id.btnShare).setOnClickListener {
            adapter.shareImage(pager.currentItem) { media ->
                // File uris (before API 29) go out through the app's FileProvider.
                val uri = if (media.uri.scheme == "file")
                    FileProvider.getUriForFile(host, "com.elvetor.trashscan.provider", File(media.uri.path!!))
                else media.uri
                val send = Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(send, getString(R.string.share)))
            }
        }
    }
}
