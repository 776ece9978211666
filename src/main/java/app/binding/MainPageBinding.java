/*
 * Binds the main_page layout, a FrameLayout root with ten child views: two frames, two images, two
 * recyclers, an empty view, a refresh layout, a title text and a search input. inflate finds the
 * children in a fixed order and throws, naming the first one missing. The constructor also fills
 * six alias fields that point at the same view objects as the primary fields, so each of those
 * views can be reached under two names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitro.playlet.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvitro.playlet.ui.widget.CustomEditView;
import com.ixvitro.playlet.ui.widget.CustomTextView;
import com.ixvitro.playlet.ui.widget.NoDataView;

public final class MainPageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Found by R.id.content; the content alias refers to this same FrameLayout.
     */
    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final NoDataView emptyView;

    /**
     * Looked up first, so a layout without left_frame fails before any other check.
     */
    @NonNull
    public final FrameLayout leftFrame;

    /**
     * Found by R.id.back_image and also exposed as back.
     */
    @NonNull
    public final ImageView firstImage;

    /**
     * Found by R.id.second_image and also exposed as clear.
     */
    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final CustomEditView searchInput;

    /**
     * Also exposed as hot; secondRecycler has no alias.
     */
    @NonNull
    public final RecyclerView firstRecycler;

    @NonNull
    public final RecyclerView secondRecycler;

    /**
     * Also exposed as search, even though it is this CustomTextView and not the CustomEditView
     * searchInput.
     */
    @NonNull
    public final CustomTextView titleText;

    /** The same views under the names SearchActivity reads: the hot list, the result frame, the
     * empty view, the clear icon, the back icon and the search button. */
    @NonNull
    public final RecyclerView hot;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final NoDataView noData;

    @NonNull
    public final ImageView clear;

    @NonNull
    public final ImageView back;

    @NonNull
    public final CustomTextView search;

    /**
     * Several parameters share a type: leftFrame and contentFrame are both FrameLayout, firstImage
     * and secondImage are both ImageView, and firstRecycler and secondRecycler are both
     * RecyclerView. Swapping a pair compiles but rewires both the primary field and its alias.
     */
    public MainPageBinding(@NonNull FrameLayout root,
                           @NonNull FrameLayout leftFrame,
                           @NonNull ImageView firstImage,
                           @NonNull ImageView secondImage,
                           @NonNull FrameLayout contentFrame,
                           @NonNull RecyclerView firstRecycler,
                           @NonNull NoDataView emptyView,
                           @NonNull SmartRefreshLayout refreshLayout,
                           @NonNull CustomTextView titleText,
                           @NonNull CustomEditView searchInput,
                           @NonNull RecyclerView secondRecycler) {
        this.rootLayout = root;
        this.leftFrame = leftFrame;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.contentFrame = contentFrame;
        this.firstRecycler = firstRecycler;
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.searchInput = searchInput;
        this.secondRecycler = secondRecycler;
        // Aliases are assigned from the same arguments rather than looked up again, so hot is
        // firstRecycler, back is firstImage, and so on. Changing a primary assignment above
        // without changing its alias here would make the two names point at different views.
        this.hot = firstRecycler;
        this.content = contentFrame;
        this.noData = emptyView;
        this.clear = secondImage;
        this.back = firstImage;
        this.search = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MainPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from main_page's XML until the caller
        // places it in a container.
        View root = inflater.inflate(R.layout.main_page, null, false);
        // id holds the view looked up last, for the error message
        int id;
        // The lookup order is left_frame, back_image, second_image, content, first_recycler,
        // empty_view, refresh_layout, title_text, search_input, second_recycler. id tracks the
        // current one: a layout that lacks title_text but nothing earlier fails with title_text in
        // the message.
        id = R.id.left_frame;
        FrameLayout leftFrame = ViewBindings.findChildViewById(root, id);
        if (leftFrame != null) {
            id = R.id.back_image;
            ImageView firstImage = ViewBindings.findChildViewById(root, id);
            if (firstImage != null) {
                id = R.id.second_image;
                ImageView secondImage = ViewBindings.findChildViewById(root, id);
                if (secondImage != null) {
                    id = R.id.content;
                    FrameLayout contentFrame = ViewBindings.findChildViewById(root, id);
                    if (contentFrame != null) {
                        id = R.id.first_recycler;
                        RecyclerView firstRecycler = ViewBindings.findChildViewById(root, id);
                        if (firstRecycler != null) {
                            id = R.id.empty_view;
                            NoDataView emptyView = ViewBindings.findChildViewById(root, id);
                            if (emptyView != null) {
                                id = R.id.refresh_layout;
                                SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(root, id);
                                if (refreshLayout != null) {
                                    id = R.id.title_text;
                                    CustomTextView titleText = ViewBindings.findChildViewById(root, id);
                                    if (titleText != null) {
                                        id = R.id.search_input;
                                        CustomEditView searchInput = ViewBindings.findChildViewById(root, id);
                                        if (searchInput != null) {
                                            id = R.id.second_recycler;
                                            RecyclerView secondRecycler = ViewBindings.findChildViewById(root, id);
                                            if (secondRecycler != null) {
                                                // Reached only when all ten children are non-null;
                                                // the root is then cast to FrameLayout.
                                                return new MainPageBinding((FrameLayout) root, leftFrame, firstImage, secondImage, contentFrame, firstRecycler, emptyView, refreshLayout, titleText, searchInput, secondRecycler);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
