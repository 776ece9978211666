/*
 * Declares the app's HTTP endpoints for Retrofit. Each method maps to one path. Query parameters
 * go into the URL, and Body maps are serialized by the converter as the JSON request body. Every
 * method except getMsaCert returns LiveData wrapping ZZYResult, so Retrofit can only build them
 * with a call adapter that produces LiveData. getMsaCert returns a plain Call that the caller must
 * execute or enqueue. Every reply is read into the ZZYResult envelope, whose code and message come
 * with the typed data.
 */
package com.ixvitro.playlet.net

import androidx.lifecycle.LiveData

import com.ixvitro.playlet.model.AutoPlayEntity
import com.ixvitro.playlet.model.ChargeModel
import com.ixvitro.playlet.model.CollectListModel
import com.ixvitro.playlet.model.ConsumeRecordModel
import com.ixvitro.playlet.model.HotEntity
import com.ixvitro.playlet.model.LastWatchVideoModel
import com.ixvitro.playlet.model.LoginInfoModel
import com.ixvitro.playlet.model.LoginWithUserEntity
import com.ixvitro.playlet.model.MsaCertEntity
import com.ixvitro.playlet.model.NextVideoModel
import com.ixvitro.playlet.model.OrderModel
import com.ixvitro.playlet.model.PlayInfoModel
import com.ixvitro.playlet.model.ProductModel
import com.ixvitro.playlet.model.RecommendVideoEntity
import com.ixvitro.playlet.model.ScanRecordListModel
import com.ixvitro.playlet.model.SearchModel
import com.ixvitro.playlet.model.UserInfoModel
import com.ixvitro.playlet.model.VersionData
import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.model.VideoOfCategoryEntity
import com.ixvitro.playlet.model.VideoOfTheaterEntity

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment the base URL carries.
 */
interface ServerApi {

    @GET("/v1/app/video_detail")
    fun getVideoDetail(@Query("video_id") videoId: String): LiveData<ZZYResult<VideoDetailModel>>

    @GET("/v1/app/video_chapter_detail")
    fun getChapterDetail(@Query("chapter_id") chapterId: String, @Query("pay_unlock") payUnlock: Int): LiveData<ZZYResult<PlayInfoModel>>


    @POST("/v1/app/guest_login")
    fun loginWithTourist(@Body params: Map<String, String?>): LiveData<ZZYResult<LoginInfoModel>>

    @POST("/v1/app/login")
    fun loginWithUser(@Body params: Map<String, String?>): LiveData<ZZYResult<LoginWithUserEntity>>


    @POST("/v1/app/send_sms")
    fun sendCode(@Body params: Map<String, String>): LiveData<ZZYResult<Void>>

    @GET("/v1/app/member_info")
    fun getUserInfo(): LiveData<ZZYResult<UserInfoModel>>


    @GET("/v1/app/products")
    fun getRechargeProduct(): LiveData<ZZYResult<ProductModel>>


    @GET("/v1/app/orders")
    fun getRechargeRecord(@Query("page") page: Int, @Query("per_page") pageSize: Int): LiveData<ZZYResult<ChargeModel>>


    @GET("/v1/app/consume")
    fun getConsumeRecord(@Query("page") page: Int, @Query("per_page") pageSize: Int): LiveData<ZZYResult<ConsumeRecordModel>>


    /**
     * Retrofit leaves a null Query value out of the URL, so a null scanRecordVideoID sends the
     * request with no video_id at all.
     */
    @GET("/v1/app/last_watch_video")
    fun getLastWatchVideo(@Query("video_id") scanRecordVideoID: String?): LiveData<ZZYResult<LastWatchVideoModel>>


    @GET("/v1/scene/home")
    fun getHomeList(): LiveData<ZZYResult<VideoOfTheaterEntity>>

    @GET("/v1/scene/get_all_videos_by_category")
    fun fetchAllVideos(@Query("category") category: String, @Query("page") page: Int, @Query("per_page") pageSize: Int): LiveData<ZZYResult<VideoOfCategoryEntity>>

    @GET("/v1/app/free_video_list")
    fun fetchRecommendVideos(@Query("limit") limit: Int, @Query("max_video_id") maxVideoID: String): LiveData<ZZYResult<List<RecommendVideoEntity>>>


    @GET("/v1/app/get_auto_unlock")
    fun getAutoPlay(): LiveData<ZZYResult<AutoPlayEntity>>

    @POST("/v1/app/set_auto_unlock")
    fun setAutoPlay(@Body params: Map<String, Int>): LiveData<ZZYResult<Any>>


    @GET("/v1/app/search_show_data")
    fun getHots(): LiveData<ZZYResult<HotEntity>>


    @GET("/v1/miniapp/short_video/search")
    fun search(@Query("q") key: String, @Query("page") page: Int, @Query("per_page") pageSize: Int): LiveData<ZZYResult<SearchModel>>


    /**
     * Deleting the account is issued as a GET with no parameters.
     */
    @GET("/v1/app/destroy_member")
    fun destroyUser(): LiveData<ZZYResult<Void>>


    @GET("/v1/app/get_app_version")
    fun getNewVersion(@Query("version_token") token: String): LiveData<ZZYResult<VersionData>>

    @GET("/v1/app/app_certification")
    fun getMsaCert(): Call<ZZYResult<MsaCertEntity>>


    @GET("/v1/miniapp/short_video/api_video_end_recommend")
    fun getRecommendVideo(): LiveData<ZZYResult<NextVideoModel>>


    @POST("/v1/app/video_list")
    fun getRecommendList(@Body params: Map<String, String>): LiveData<ZZYResult<ScanRecordListModel>>


    @POST("/v1/app/orders")
    fun createOrder(@Body params: Map<String, String?>): LiveData<ZZYResult<OrderModel>>


    @POST("/v1/app/api_collect_video")
    fun collectVideo(@Body params: Map<String, String>): LiveData<ZZYResult<Unit>>


    @POST("/v1/app/watch_history_list")
    fun getRecordList(@Body params: Map<String, String>): LiveData<ZZYResult<ScanRecordListModel>>


    @POST("/v1/app/api_collect_list")
    fun getCollectList(@Body params: Map<String, String?>): LiveData<ZZYResult<CollectListModel>>


    @POST("/v1/app/add_app_behavior_log")
    fun appEvent(@Body params: Map<String, Long>): LiveData<ZZYResult<Any>>

}
