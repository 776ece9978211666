/*
 * Hides a LinearLayout, such as the bottom bar HideControlsAction fades, when the animation ends;
 * start, cancel and repeat callbacks go to a NoOpInvocationHandler proxy.
 */
package app.playview.listener

import android.animation.Animator
import android.widget.LinearLayout
import app.delegate.NoOpInvocationHandler
import app.ext.hide
import java.lang.reflect.Proxy

class LayoutHideAnimatorListener(
    val layout: LinearLayout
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
     * Runs after a cancel as well, since Animator follows onAnimationCancel with onAnimationEnd.
     */
    override fun onAnimationEnd(animation: Animator) {
        layout.hide()
    }

    override fun onAnimationCancel(animation: Animator) { delegate.onAnimationCancel(animation) }
    override fun onAnimationRepeat(animation: Animator) { delegate.onAnimationRepeat(animation) }
}
