/*
 * Runs the app from the command line under Robolectric. main starts the StandInBackend, publishes
 * its address and the tap texts as system properties, and runs start through JUnit. start keeps
 * its own back stack of activity controllers: it launches each intent the app starts over the top
 * screen and lets finished tops give way. Between steps, settle gives the main looper and
 * background work time to finish. After each step it prints the top screen's visible texts, its
 * dialog and the latest toast.
 */
package run;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.RuntimeEnvironment;

import backend.StandInBackend;
import com.ixvitro.playlet.ui.activity.PolicyTipActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (not a test): starts the stand-in backend, points the app at it, launches
 * the launcher activity under Robolectric, follows the activities the app starts and prints each
 * screen it reaches. Arguments are texts of views to tap, one after another, once a screen settles.
 * It keeps the activities as the system does: a started one pauses and stops the one below, and when
 * the top finishes the one below comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Tap texts still to use, taken from the front one per step. start fills this from the taps
     * property, because this static belongs to the class as Robolectric loads it, not to the copy
     * that main runs in.
     */
    private static final ArrayDeque<String> taps = new ArrayDeque<>();
    /**
     * The back stack, with its top at the head: push, peek and pop all work on the first element,
     * so peek is always the screen being shown.
     */
    private static final ArrayDeque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();

    public static void main(String[] args) {
        // The test class runs in Robolectric's own class loader: the taps reach it as a property.
        System.setProperty("taps", String.join(",", args));
        StandInBackend backend = StandInBackend.start(0);
        // Both addresses are set before JUnitCore runs, so they are in place when any app class
        // first runs under Robolectric.
        System.setProperty("playlet.backend.url", backend.baseUrl());
        System.setProperty("gromore.reward.callback.url", backend.baseUrl() + "/v1/app/ad_reward_callback");
        Result result = new JUnitCore().run(StartApp.class);
        // Failures are only printed as traces; the backend is stopped, then the process exits with
        // 1 if any test failed and 0 otherwise.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // An empty property splits into one empty string, which the filter drops, so there are no
        // taps. A text containing a comma cannot be passed, since both join and split use the
        // comma. Example: args "Agree" and " Login " become the property "Agree, Login " and then
        // the taps Agree, Login.
        Arrays.stream(System.getProperty("taps", "").split(",")).map(String::trim).filter(t -> !t.isEmpty()).forEach(taps::add);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activities.push(Robolectric.buildActivity(PolicyTipActivity.class, launch).setup());
        settle();
        print(activities.peek().get());
        // At most 20 steps. Each step either follows one started activity or uses one tap, a
        // started activity always first, and the loop ends early when neither is left.
        for (int step = 0; step < 20; step++) {
            // getNextStartedActivity removes the intent it returns, so each start is followed
            // once; an intent with no component is used up without a launch.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                ActivityController<? extends Activity> below = activities.peek();
                activities.push(launchOver(below, next));
                // A screen that finished itself while starting the next one is destroyed and
                // removed from wherever it sits in the stack, so closing the new top cannot bring
                // it back.
                if (below.get().isFinishing()) {
                    below.destroy();
                    activities.remove(below);
                }
            } else if (!taps.isEmpty()) {
                String text = taps.poll();
                if (!tap(activities.peek().get(), text)) System.out.println("(no visible \"" + text + "\" to tap)");
            } else {
                break;
            }
            settle();
            print(activities.peek().get());
        }
    }

    /** A finished top activity, with nothing new started, is printed and makes way for the one below. */
    private static void closeFinished() {
        // Only a top that has another screen under it is popped, so the bottom screen stays even
        // when finishing. While a started intent waits, the finishing top is left for the main
        // loop, which launches the intent over it and then drops it.
        while (activities.size() > 1 && activities.peek().get().isFinishing()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
            ActivityController<? extends Activity> finished = activities.pop();
            print(finished.get());
            comeBack(finished, activities.peek());
        }
    }

    /** Launches the intent's activity over [below] as the system does: below pauses, then stops. */
    public static ActivityController<? extends Activity> launchOver(ActivityController<?> below, Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // below pauses before the new screen is set up and stops only after that screen has
        // resumed, the order the system uses.
        below.pause();
        ActivityController<? extends Activity> top = Robolectric.buildActivity(type, intent).setup();
        below.stop();
        return top;
    }

    /** A finished activity makes way for the one below as the system does. */
    public static void comeBack(ActivityController<?> finished, ActivityController<?> below) {
        finished.pause();
        // The lower screen is restarted and resumed before the finished one stops and is
        // destroyed, so a resumed screen is always there.
        below.restart().resume();
        finished.stop().destroy();
    }

    /** Runs the main looper, its clock moving with real time, while background work (network) finishes. */
    private static void settle() throws InterruptedException {
        // Each of the 40 rounds moves the looper clock 100 ms and runs what is due, then sleeps
        // 100 ms of real time so background threads can post results: about 4 s on both clocks per
        // settle. closeFinished runs every round, so a screen that finishes mid-settle makes way
        // at once.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            closeFinished();
            Thread.sleep(100);
        }
    }

    private static View dialogRoot(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Only the latest dialog is looked at, and only when its context unwraps to this activity,
        // so a dialog left on a lower screen is neither printed nor tapped.
        return context == activity ? dialog.getWindow().getDecorView() : null;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("   texts: " + texts);
        View dialog = dialogRoot(activity);
        if (dialog != null) {
            StringBuilder dialogTexts = new StringBuilder();
            collect(dialog, dialogTexts);
            System.out.println("   dialog: " + dialogTexts);
        }
        // This is the latest toast of the whole run, so the same toast is printed again with every
        // later screen until another one is shown.
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole; texts come out depth first as "[text] ".
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the text; one not on the screen is looked for further down a list, as a user scrolls. */
    private static boolean tap(Activity activity, String text) {
        View dialog = dialogRoot(activity);
        if (dialog != null && tapIn(dialog, text)) return true;
        View root = activity.getWindow().getDecorView();
        // Up to 20 rounds: try the tap, then scroll the first scrollable list down by half its
        // height and run the looper so new rows get laid out. A list 1200 px high moves 600 px a
        // round, and the search stops once no list can scroll further.
        for (int i = 0; i < 20; i++) {
            if (tapIn(root, text)) return true;
            RecyclerView list = scrollable(root);
            if (list == null) return false;
            list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return false;
    }

    /** A shown list that can scroll further down, other than a pager's. */
    private static RecyclerView scrollable(View view) {
        if (!view.isShown()) return null;
        // canScrollVertically(1) asks about scrolling down. A RecyclerView whose parent is a
        // ViewPager2 is that pager's page list, skipped so a scroll never changes pages.
        if (view instanceof RecyclerView && view.canScrollVertically(1) && !(view.getParent() instanceof ViewPager2)) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = scrollable(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** A finger's tap on the view's middle, for lists that take taps as touches. */
    private static boolean touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        boolean down = root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 100 ms after the down, at the view's middle in window coordinates; true
        // only when the root took both.
        boolean up = root.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        return down && up;
    }

    private static boolean tapIn(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            return target.performClick() || touch(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapIn(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
