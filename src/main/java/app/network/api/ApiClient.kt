package app.network.api

import android.content.Context
import com.appshell.application.AppDelegate
import com.jj.wifi.starywf.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's one Retrofit client. The server address is a setting: the string resource base_url,
 * or the "base_url" entry of the app's preferences when one is stored.
 */
class ApiClient(private val type: Int) {

    fun createService(): ApiService = Retrofit.Builder()
        .baseUrl(baseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    companion object {
        fun baseUrl(): String {
            val context = AppDelegate.getContext()
            return context.getSharedPreferences("app_config", Context.MODE_PRIVATE)
                .getString("base_url", null) ?: context.getString(R.string.base_url)
        }
    }
}
