/*
 * A started service that builds a fresh ExoPlayer for each start command and releases the previous
 * player first. It plays the audio URI, with optional WebVTT subtitles that are selected by
 * default.
 */
package com.velnevio.mydefaultpname.posters

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.util.MimeTypes

/** Plays a poster's audio (localMp3UriExtra) with its WebVTT captions (networkVTTUriExtra). */
class PosterExoPlayerService : Service() {

    private var player: ExoPlayer? = null

    /**
     * Binding isn't supported; clients start the service instead.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without an audio extra, nothing changes. START_NOT_STICKY means the system won't
        // recreate the service after killing it.
        val audio = intent?.getStringExtra("localMp3UriExtra") ?: return START_NOT_STICKY
        val item = MediaItem.Builder().setUri(audio)
        val captions = intent.getStringExtra("networkVTTUriExtra")
        if (!captions.isNullOrEmpty()) {
            item.setSubtitleConfigurations(listOf(
                MediaItem.SubtitleConfiguration.Builder(Uri.parse(captions))
                    .setMimeType(MimeTypes.TEXT_VTT).setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build()
            ))
        }
        // Releasing first keeps two players from playing at once when a new start arrives.
        player?.release()
        player = ExoPlayer.Builder(this).build().apply {
            setMediaItem(item.build())
            prepare()
            play()
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Frees the player's resources when the service stops.
        player?.release()
        player = null
        super.onDestroy()
    }
}
