package com.dalbera.demo.camerax.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalbera.demo.camerax.MainActivity
import com.dalbera.demo.camerax.R
import com.dalbera.demo.camerax.adapter.MediaAdapter

/**
 * Pages through the videos recorded on this visit; a tap on one hands it back to the caller.
 */
class PreviewFragment : Fragment(R.layout.fragment_preview) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val host = requireActivity() as MainActivity
        val adapter = MediaAdapter(onItemClick = { _, uri -> host.returnVideo(uri) }, onDeleteClick = { _, _ -> })
        view.findViewById<ViewPager2>(R.id.pagerMedia).adapter = adapter
        adapter.submitList(host.media.toList())
    }
}
