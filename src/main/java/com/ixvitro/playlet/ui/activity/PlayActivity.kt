/*
 * Plays a video's chapters as full pages swiped vertically, one PlayFragment per chapter, and
 * keeps the video detail in the Intent extras, so every read and write of videoDetailModel goes
 * through that bundle. onCreate first replaces any running play-time task with one seeded from the
 * user's stored AppEvent. It then builds the pager, jumps to the watched chapter and starts
 * listening for page changes. A further scroll on an unlocked last chapter fetches a recommended
 * video. Collection and detail events write back into videoDetailModel, which the adapter reads on
 * every call.
 */
package com.ixvitro.playlet.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ext.ImmersiveConfig
import app.session.AppEventTracker
import app.session.PlayTimeTask
import app.session.UserSession
import app.ui.callback.PlayPageTransformer
import app.ui.callback.SwitchMenuClickListener
import app.util.putAny
import app.delegate.FunctionObserver
import com.ixvitro.playlet.common.AppEvent
import app.binding.ActivityPlayBinding
import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.fragment.CollectEvents
import com.ixvitro.playlet.ui.fragment.VideoDetailEvents
import com.ixvitro.playlet.ui.fragment.PlayFragment
import app.util.putExtraValue
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch

@ImmersiveConfig
class PlayActivity : AppCompatActivity() {

    /**
     * The getter casts the extra to a non-null type, so the activity must be started with an extra
     * under this property's name, as the companion's startActivity sets; if it is missing, the
     * cast throws.
     */
    var videoDetailModel: VideoDetailModel by VideoDetailModelExtra()
    var showSelectIdxDialog: Boolean by SelectIdxDialogExtra()
    val binding: ActivityPlayBinding by ActivityPlayBindingDelegate()

    // 选集或滑动到末集时置 true；末集的下一次 onPageScrolled 只复位该标记，不请求推荐视频
    private var pendingLastPage = false

    // 每个视频只请求一次推荐视频，结果交给 PlayDetailHandler
    private var recommendRequested = false

    // This screen's own play-time task; a newer screen's task is left to that screen.
    private var playTimeTask: PlayTimeTask? = null

    @SuppressLint("SetTextI18n")
    fun selectWatchChapter() {
        val selectChapterIdx: String? = videoDetailModel.watchIdx
        // watchIdx is a chapter number held as text; null or empty becomes 0, and non-numeric text
        // makes toInt throw.
        val targetIdx = if (selectChapterIdx.isNullOrEmpty()) 0 else selectChapterIdx.toInt()

        // 默认按集数定位，若有 idx 相同的章节则以其位置为准
        var currentItem = max(0, targetIdx - 1)
        for ((index, chapter) in videoDetailModel.chapters.withIndex()) {
            if (targetIdx == chapter.idx) {
                currentItem = index
                break
            }
        }
        // This runs before the page callback is registered, so the jump fires none of the
        // callback's handlers; that is why the title and flag are set by hand below.
        binding.pager.setCurrentItem(currentItem, false)
        // The title shows the requested number, or 1 when it is missing or not above zero, not the
        // idx of the chapter that was found.
        binding.titleText.text = "第${if (selectChapterIdx.isNullOrEmpty() || selectChapterIdx.toInt() <= 0) 1 else selectChapterIdx}集"
        // With 10 chapters and page 9 shown this is true, so the scroll report that comes with
        // landing there does not request a recommendation.
        pendingLastPage = binding.pager.currentItem == videoDetailModel.chapters.size - 1
        recommendRequested = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userId = UserSession.userInfo?.id ?: ""
        val eventKey = userId + "-appevent"
        // The Ref holders let PlayTimeTask and this method share mutable counters by reference;
        // with no logged-in user the key is just "-appevent".
        val event = Ref.ObjectRef<AppEvent?>()
        event.element = AppEventTracker.mmkv.decodeParcelable(eventKey, AppEvent::class.java)
        val appUsedTime = Ref.LongRef()
        appUsedTime.element = event.element?.appUsedTime ?: 0L
        val playedTime = Ref.LongRef()
        playedTime.element = event.element?.playedTime ?: 0L
        val sinceReportTime = Ref.LongRef()
        // Only one task is held in AppEventTracker, so the previous screen's task is cancelled
        // before this one takes its place.
        AppEventTracker.playTimeTask?.cancel()
        val task = PlayTimeTask(playedTime, sinceReportTime, event, eventKey, appUsedTime, userId)
        AppEventTracker.playTimeTask = task
        playTimeTask = task
        // The first run comes after 20 000 ms, then one every 20 000 ms.
        AppEventTracker.timer.schedule(
            task,
            1000 * 20L,
            1000 * 20L
        )

        binding.pager.apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            offscreenPageLimit = 2
            setPageTransformer(PlayPageTransformer())
            adapter = object : FragmentStateAdapter(this@PlayActivity) {
                override fun createFragment(position: Int): Fragment {
                    // Each fragment gets the model as read at creation time, plus its page index.
                    return PlayFragment().also { it.videoDetailModel = videoDetailModel; it.position = position }
                }

                override fun getItemCount(): Int = videoDetailModel.chapters.size

                // Pages are keyed by chapter id, so a newly loaded video gets new pages.
                override fun getItemId(position: Int): Long = videoDetailModel.chapters[position].chapterId.hashCode().toLong()

                // This must agree with getItemId so that FragmentStateAdapter can drop fragments
                // whose chapter ids no longer appear in the current model.
                override fun containsItem(itemId: Long): Boolean = videoDetailModel.chapters.any { it.chapterId.hashCode().toLong() == itemId }
            }
            selectWatchChapter()
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // Landing on the last page also reports a scroll there. The first such event
                    // only clears the flag. Only a later scroll on an unlocked last chapter
                    // requests a recommended video, once per video; its detail replaces this one.
                    if (position == videoDetailModel.chapters.size - 1) {
                        if (pendingLastPage) {
                            pendingLastPage = false
                        } else if (videoDetailModel.chapters[position].unlock == 1 && !recommendRequested) {
                            recommendRequested = true
                            Repository.getRecommendVideo().observe(this@PlayActivity, FunctionObserver(PlayDetailHandler(this@PlayActivity)))
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    val model = videoDetailModel.chapters[position]
                    binding.titleText.text = "第${model.idx}集"
                    // Landing on the last page arms the flag, so the scroll report that comes with
                    // that landing is skipped.
                    if (position == videoDetailModel.chapters.size - 1) {
                        pendingLastPage = true
                    }
                }
            })
        }
        binding.switchButton.setOnClickListener(
            SwitchMenuClickListener(this, 1)
        )
        lifecycleScope.launch {
            CollectEvents.readOnlyEvents.collect {
                // The triple carries the collected state, the new total and a model whose videoId
                // must match this video's; assigning the model back writes it into the extras.
                if (it.third.videoId == videoDetailModel.videoId) {
                    val model = videoDetailModel
                    model.isCollect = if (it.first) 1 else 0
                    model.collect_total = it.second
                    videoDetailModel = model
                }
            }
        }
        lifecycleScope.launch {
            VideoDetailEvents.eventFlow.collect {
                // Each detail event replaces the model, whatever its videoId.
                videoDetailModel = it
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        playTimeTask?.cancel()
    }

    // 以属性名为键读写 Intent extras
    private class VideoDetailModelExtra {
        operator fun getValue(thisRef: PlayActivity, property: KProperty<*>): VideoDetailModel =
            thisRef.intent?.extras?.get(property.name) as VideoDetailModel

        operator fun setValue(thisRef: PlayActivity, property: KProperty<*>, value: VideoDetailModel) {
            val intent = thisRef.intent
            // Intent.getExtras returns a copy, so the updated bundle has to be put back into the
            // intent with putExtras, or the change is lost.
            val extras = thisRef.intent.extras ?: Bundle().also { thisRef.intent.putExtras(it) }
            extras.putAny(property.name, value)
            intent.putExtras(extras)
        }
    }

    // 以属性名为键读写 Intent extras
    private class SelectIdxDialogExtra {
        operator fun getValue(thisRef: PlayActivity, property: KProperty<*>): Boolean =
            thisRef.intent?.extras?.get(property.name) as Boolean

        operator fun setValue(thisRef: PlayActivity, property: KProperty<*>, value: Boolean) {
            val intent = thisRef.intent
            val extras = thisRef.intent.extras ?: Bundle().also { thisRef.intent.putExtras(it) }
            extras.putAny(property.name, value)
            intent.putExtras(extras)
        }
    }

    // 首次访问时反射 inflate 绑定类并设为内容视图
    private class ActivityPlayBindingDelegate {
        var binding: ActivityPlayBinding? = null

        /**
         * The first access inflates through the static method "inflate", caches the result and sets it
         * as the content view. Touching binding in onCreate is what shows the layout.
         */
        operator fun getValue(thisRef: PlayActivity, property: KProperty<*>): ActivityPlayBinding {
            var value = binding
            if (value == null) {
                // The static inflate(LayoutInflater) method is called through reflection and takes
                // no parent view.
                value = ActivityPlayBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, thisRef.layoutInflater) as ActivityPlayBinding
                binding = value
                thisRef.setContentView(value.root)
                val any: Any = value
                // Only data-binding classes get a lifecycle owner, so that the LiveData in their
                // layout expressions follows this activity.
                if (any is ViewDataBinding) {
                    any.lifecycleOwner = thisRef
                }
            }
            return value
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun startActivity(context: Context, videoDetailModel: VideoDetailModel, showSelectIdxDialog: Boolean = false) {
            // The extras are keyed by the property names, the same keys the delegates read, and
            // the dialog flag defaults to false.
            context.startActivity(Intent(context, PlayActivity::class.java).apply {
                putExtraValue(PlayActivity::videoDetailModel.name, videoDetailModel)
                putExtraValue(PlayActivity::showSelectIdxDialog.name, showSelectIdxDialog)
            })
        }
    }
}
