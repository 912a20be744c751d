package com.dalbera.demo.camerax

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalbera.demo.camerax.adapter.Media
import com.dalbera.demo.camerax.fragments.PreviewFragment
import com.dalbera.demo.camerax.fragments.VideoFragment

/**
 * Video capture screen, started by class name for a result: RESULT_OK with the extra "result",
 * the chosen video's uri as a string (a MediaStore content uri from API 29, a file uri before).
 */
class MainActivity : AppCompatActivity() {

    /** Videos recorded while this screen is open, newest first. */
    val media = ArrayList<Media>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camerax)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.cameraxContainer, VideoFragment()).commit()
        }
    }

    /** A finished recording joins the list, which then shows. */
    fun onVideoSaved(uri: Uri) {
        media.add(0, Media(uri, true, System.currentTimeMillis()))
        showMedia()
    }

    fun showMedia() {
        if (media.isNotEmpty()) {
            supportFragmentManager.beginTransaction().replace(R.id.cameraxContainer, PreviewFragment())
                .addToBackStack(null).commit()
        }
    }

    /** Hands the video back to the screen that started this one. */
    fun returnVideo(uri: Uri) {
        setResult(RESULT_OK, Intent().putExtra("result", uri.toString()))
        finish()
    }
}
