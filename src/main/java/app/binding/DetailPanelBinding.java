/*
 * Groups typed references to the views of a scrolling detail panel that sits under a ScrollView
 * root. No factory method is present, so whoever builds the binding looks up each child and passes
 * all eight views into the constructor. The fields are final and set once there, and getRoot
 * returns the scroll view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.ui.widget.CustomTextView;
import com.ixvitro.playlet.ui.widget.ExGridView;

public final class DetailPanelBinding implements ViewBinding {
    @NonNull
    public final ScrollView scrollRoot;

    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ExGridView episodeGrid;
    @NonNull
    public final CustomTextView descriptionText;
    @NonNull
    public final LinearLayout bottomBar;

    /**
     * Each argument is stored as given, with no lookup or check, so the annotations are the only
     * statement that every view exists. Three parameters share the LinearLayout type, so swapping
     * contentLayout, footerLayout or bottomBar still compiles but binds the wrong view.
     */
    public DetailPanelBinding(@NonNull ScrollView scrollRoot,
                              @NonNull LinearLayout contentLayout,
                              @NonNull LinearLayout footerLayout,
                              @NonNull ImageView iconImage,
                              @NonNull Button actionButton,
                              @NonNull ExGridView episodeGrid,
                              @NonNull CustomTextView descriptionText,
                              @NonNull LinearLayout bottomBar) {
        this.scrollRoot = scrollRoot;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.episodeGrid = episodeGrid;
        this.descriptionText = descriptionText;
        this.bottomBar = bottomBar;
    }


    @NonNull
    @Override
    public View getRoot() {
        // The view returned here is the first constructor argument.
        return scrollRoot;
    }
}
