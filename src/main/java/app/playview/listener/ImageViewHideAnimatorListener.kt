/*
 * Hides an ImageView when an animation it listens to ends, passing start, cancel and repeat
 * callbacks to a proxy built on NoOpInvocationHandler.
 */
package app.playview.listener

import android.animation.Animator
import android.widget.ImageView
import app.delegate.NoOpInvocationHandler
import app.ext.hide
import java.lang.reflect.Proxy

class ImageViewHideAnimatorListener(
    val imageView: ImageView
) : Animator.AnimatorListener {

    /**
     * Every call on this proxy goes to NoOpInvocationHandler.
     */
    val delegate: Animator.AnimatorListener =
        Proxy.newProxyInstance(
            Animator.AnimatorListener::class.java.classLoader,
            arrayOf(Animator.AnimatorListener::class.java),
            NoOpInvocationHandler
        ) as Animator.AnimatorListener

    override fun onAnimationStart(animation: Animator) { delegate.onAnimationStart(animation) }

    /**
     * Animator also calls onAnimationEnd after a cancel, so the view is hidden then too.
     */
    override fun onAnimationEnd(animation: Animator) {
        imageView.hide()
    }

    override fun onAnimationCancel(animation: Animator) { delegate.onAnimationCancel(animation) }
    override fun onAnimationRepeat(animation: Animator) { delegate.onAnimationRepeat(animation) }
}
