/*
 * A screen calls start and then observes speedLiveData. Each start cancels the running job and
 * swaps in a new LiveData, so a LiveData fetched earlier gets nothing from the new run. The
 * blocking network work runs on the IO dispatcher through download, and every sample is posted on
 * the main thread.
 */
package speedapp.speed.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import speedapp.speed.core.SpeedInfo

/**
 * Measures the download speed against the server: downloads for [TEST_MS], with the mean speed so far
 * every [SAMPLE_MS] (type 5, KB/s); at the end the time of a 1-byte request made first (type 3, ms;
 * -1 when the server failed), the mean speed (type 5) and the end (type 6, KB/s; 0 on failure).
 */
class NetSpeedMonitor : ViewModel() {
    private var samples = MutableLiveData<SpeedInfo>()
    private var job: Job? = null
    private val client = OkHttpClient()

    fun speedLiveData(): LiveData<SpeedInfo> = samples

    fun start() {
        job?.cancel()
        val live = MutableLiveData<SpeedInfo>().also { samples = it }
        job = viewModelScope.launch {
            // LiveData.value may only be set on the main thread, which is why each sample switches
            // to it.
            val emit: suspend (Int, Int) -> Unit = { type, data -> withContext(Dispatchers.Main) { live.value = SpeedInfo(type, data) } }
            val url = ApiClient.baseUrl() + "speedtest/download?bytes="
            var kbPerS = 0
            withContext(Dispatchers.IO) {
                try {
                    val begin = System.nanoTime()
                    download(url + 1) {}
                    // The value is at least 1 ms, so a very fast reply is never reported as 0.
                    val latency = elapsedMs(begin).toInt().coerceAtLeast(1)
                    val start = System.nanoTime()
                    var total = 0L
                    var next = SAMPLE_MS
                    // Bytes read so far divided by seconds since start, in KB/s: 3 MiB in 3 s
                    // gives 3072 / 3 = 1024.
                    fun rate() = (total / 1024.0 / ((System.nanoTime() - start) / 1e9)).toInt()
                    // The time is checked only between chunks, so the last 1 MiB chunk may run
                    // past TEST_MS.
                    while (elapsedMs(start) < TEST_MS) download(url + CHUNK) { n ->
                        total += n
                        if (elapsedMs(start) >= next) {
                            // next moves one step per read, so sample times missed during a stall
                            // are emitted on the reads that follow.
                            next += SAMPLE_MS
                            emit(5, rate())
                        }
                    }
                    kbPerS = rate()
                    emit(3, latency)
                    emit(5, kbPerS)
                } catch (e: Exception) {
                    emit(3, -1)
                }
            }
            emit(6, kbPerS)
        }
    }

    private suspend fun download(url: String, onRead: suspend (Int) -> Unit) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("HTTP " + response.code())
            val input = response.body()!!.byteStream()
            // Reads up to 16 KiB at a time and reports each count to onRead. use closes the
            // response when reading ends or fails.
            val buffer = ByteArray(16 * 1024)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                onRead(n)
            }
        }
    }

    private fun elapsedMs(start: Long) = (System.nanoTime() - start) / 1_000_000

    private companion object {
        const val TEST_MS = 3000L
        const val SAMPLE_MS = 500L
        const val CHUNK = 1 shl 20
    }
}
