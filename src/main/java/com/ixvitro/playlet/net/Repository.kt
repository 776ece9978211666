/*
 * Serves as the single object the app calls for backend requests. Each method turns its arguments
 * into the path values or maps that the ServerApi methods take, then returns what ServerApi
 * returns. Two lazily created ServerApi instances are kept: one built with the LiveData call
 * adapter, and one without it for methods that return a plain Call. For the LiveData methods,
 * nothing is sent until the returned LiveData gains an active observer.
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
import java.util.Collections

object Repository {

    /**
     * Built on first use with the LiveData adapter, so its methods can return
     * LiveData<ZZYResult<...>>.
     */
    private val serverApi: ServerApi by lazy { getService(ServerApi::class.java) }
    /**
     * Passing isNormal = true leaves out the LiveData adapter, and only getMsaCert goes through
     * this instance.
     */
    private val normalServerApi: ServerApi by lazy { getService(ServerApi::class.java, true) }

    /**
     * Every call builds a new Retrofit instance over the shared OkHttpClient, so the two lazy
     * fields limit this to one build per kind of service.
     */
    internal fun <T> getService(service: Class<T>, isNormal: Boolean = false): T {
        require(service.isInterface) { "API declarations must be interfaces." }
        // A host-only base URL parses with a single empty path segment, so it passes the
        // trailing-slash check in RetrofitManager. The system property playlet.backend.url
        // points the app at another backend.
        return RetrofitManager.instance().getService(System.getProperty("playlet.backend.url", "https://api.video-app.example"), service, isNormal)
    }

    // 用户登录
    fun loginWithUser(phone: String, code: String, udid: String): LiveData<ZZYResult<LoginWithUserEntity>> {
        // A fresh map is built on each call, with keys named as the backend fields.
        return serverApi.loginWithUser(mutableMapOf(
            "phone" to phone,
            "code" to code,
            "udid" to udid
        ))
    }

    // 用户登录
    fun loginWithTourist(oaid: String, cid: String?, referralLinkId: String?): LiveData<ZZYResult<LoginInfoModel>> {
        // oaid is sent under the udid key. A null cid or referralLinkId becomes the text "null"
        // because toString is called on a nullable value.
        return serverApi.loginWithTourist(mutableMapOf(
            "udid" to oaid,
            "cid" to cid.toString(),
            "referral_link_id" to referralLinkId.toString()
        ))
    }

    /**
     * use defaults to login, and any other value is passed through unchanged.
     */
    fun sendCode(phone: String, use: String = "login"): LiveData<ZZYResult<Void>> {
        return serverApi.sendCode(
            mutableMapOf<String, String>().apply {
                this["phone"] = phone
                this["use"] = use
            }
        )
    }

    // 获取首页列表
	fun getHomeList(): LiveData<ZZYResult<VideoOfTheaterEntity>> {
        return serverApi.getHomeList()
    }

    // 通过分类获取视频列表
	fun fetchAllVideos(category: String, page: Int, limit: Int): LiveData<ZZYResult<VideoOfCategoryEntity>> {
        return serverApi.fetchAllVideos(category, page, limit)
    }

    // 获取视频详情
	fun getVideoDetail(videoId: String): LiveData<ZZYResult<VideoDetailModel>> {
        return serverApi.getVideoDetail(videoId)
    }

    // 搜索查询
	fun search(searchKey: String, page: Int, limit: Int): LiveData<ZZYResult<SearchModel>> {
		return serverApi.search(searchKey, page, limit)
    }

    // 获取热门推荐
	fun getHots(): LiveData<ZZYResult<HotEntity>> {
		return serverApi.getHots()
    }

    // 获取充值列表
    fun getRechargeProduct(): LiveData<ZZYResult<ProductModel>> {
        return serverApi.getRechargeProduct()
    }

    fun getRechargeRecord(page: Int, per_page: Int): LiveData<ZZYResult<ChargeModel>> {
        return serverApi.getRechargeRecord(page, per_page)
    }

    fun getConsumeRecord(page: Int, per_page: Int): LiveData<ZZYResult<ConsumeRecordModel>> {
        return serverApi.getConsumeRecord(page, per_page)
    }

    /**
     * Paging values are sent as strings, so page 2 with per_page 20 becomes {page=2, per_page=20}.
     */
    fun getRecordList(page: Int, per_page: Int): LiveData<ZZYResult<ScanRecordListModel>> {
        return serverApi.getRecordList(mutableMapOf<String, String>().apply {
            this["page"] = page.toString()
            this["per_page"] = per_page.toString()
        })
    }

    // 收藏/取消收藏
    fun collectVideo(videoId: String, action: Int): LiveData<ZZYResult<Unit>> {
        // action is sent as its decimal string, so 1 becomes "1".
        return serverApi.collectVideo(
            mutableMapOf<String, String>().apply {
                this["video_id"] = videoId
                this["action"] = action.toString()
            }
        )
    }

    fun getCollectList(page: Int, per_page: Int): LiveData<ZZYResult<CollectListModel>> {
        return serverApi.getCollectList(mutableMapOf<String, String>().apply {
            this["page"] = page.toString()
            this["per_page"] = per_page.toString()
        })
    }

	fun getNewVersion(versionToken: String): LiveData<ZZYResult<VersionData>> {
		return serverApi.getNewVersion(versionToken)
    }
    //猜你喜欢
	fun getRecommendList(page: Int, per_page: Int): LiveData<ZZYResult<ScanRecordListModel>> {
        return serverApi.getRecommendList(mutableMapOf<String, String>().apply {
            this["page"] = page.toString()
            this["per_page"] = per_page.toString()
        })
    }

    fun getAutoPlay(): LiveData<ZZYResult<AutoPlayEntity>> {
        return serverApi.getAutoPlay()
    }

    fun setAutoPlay(cancel: Int): LiveData<ZZYResult<Any>> {
        // Collections.singletonMap gives an immutable one-entry map and keeps cancel as an Int
        // rather than turning it into a string.
        return serverApi.setAutoPlay(Collections.singletonMap("cancel", cancel))
    }

	fun fetchRecommendVideos(page_size: Int, max_video_id: String): LiveData<ZZYResult<List<RecommendVideoEntity>>> {
        return serverApi.fetchRecommendVideos(page_size, max_video_id)
    }

    fun appEvent(op_key: Int, value: Long): LiveData<ZZYResult<Any>> {
        // op_key is widened to Long so that both values share one type and the map is a
        // Map<String, Long>.
        return serverApi.appEvent(mapOf(
            "op_key" to op_key.toLong(),
            "value" to value
        ))
    }

    // 创建订单
    fun createOrder(productId: String, payType: String): LiveData<ZZYResult<OrderModel>> {
        // payType is sent under the payment_gateway key.
        return serverApi.createOrder(
            mutableMapOf<String, String>().apply {
                this["product_id"] = productId
                this["payment_gateway"] = payType
            }
        )
    }

    fun getUserInfo(): LiveData<ZZYResult<UserInfoModel>> {
        return serverApi.getUserInfo()
    }

    fun destroyUser(): LiveData<ZZYResult<Void>> {
        return serverApi.destroyUser()
    }

    // 获取最近观看剧集
    fun getLastWatchVideo(drama_id: String? = null): LiveData<ZZYResult<LastWatchVideoModel>> {
        return serverApi.getLastWatchVideo(drama_id)
    }

    fun getChapterDetail(chapterId: String, payUnlock: Int): LiveData<ZZYResult<PlayInfoModel>> {
        return serverApi.getChapterDetail(chapterId, payUnlock)
    }

    fun getRecommendVideo(): LiveData<ZZYResult<NextVideoModel>> {
        return serverApi.getRecommendVideo()
    }

    /**
     * This returns a plain Call from the service built without the LiveData adapter. Nothing is
     * sent until the caller runs execute or enqueue on it.
     */
    fun getMsaCert(): Call<ZZYResult<MsaCertEntity>> {
        return normalServerApi.getMsaCert()
    }
}
