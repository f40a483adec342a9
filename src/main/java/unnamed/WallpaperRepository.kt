package unnamed

import android.os.Handler
import android.os.Looper
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import xyz.gl.animevsub.view.home.wallpaper.Wallpaper

/** The wallpapers of a category, a page at a time, from the app's wallpaper endpoint. */
class WallpaperRepository private constructor() {
    private interface WallpaperApi {
        @GET("wallpapers")
        fun fetch(@Query("page") page: Int, @Query("cat") catId: Int): Call<List<Wallpaper>>
    }

    private val api = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        // Callbacks on the main thread, as Retrofit does on a device.
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
        .create(WallpaperApi::class.java)

    fun fetch(page: Int, catId: Int): Call<List<Wallpaper>> = api.fetch(page, catId)

    companion object {
        const val BASE_URL = "https://wallpaper.example/api/"

        private val repository by lazy { WallpaperRepository() }

        @JvmStatic
        fun getInstance(): WallpaperRepository = repository
    }
}
