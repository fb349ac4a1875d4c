// Stand-in for the FullStory SDK (session recording), which no registry here serves.
package com.fullstory

import android.util.Log
import okhttp3.OkHttpClient

object FS {
    /**
     * Adds nothing to the builder, unlike FullStory's SDK, which adds its network-capture
     * interceptors.
     */
    fun okhttp_addInterceptors(builder: OkHttpClient.Builder) {}
    fun log_i(tag: String, message: String) = Log.i(tag, message)
}
