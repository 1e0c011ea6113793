/*
 * Base renderer for native banner ads: the constructor inflates the subclass's layout into a
 * detached container and sets up an image renderer, and bindAd later fills title, ad tag, button,
 * subtitle, icon and image from a BaseNativeAd, optionally adds a shake layer, and registers the
 * container and click views with the ad. Subclasses supply the layout and the individual views
 * through hook methods, and the hooks defined here return null. The closable and expanded flags
 * are only stored here for subclasses to read, while shake and style are read by bindAd, so they
 * should be set before it runs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.ImageRender;
import com.telmeno.core.adcore.ad.view.banner_render.SingleImageRender;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBannerRender implements AdRenderer {

    protected ViewGroup bannerContainer;
    protected ImageRender renderer;
    boolean closable;
    protected boolean clickable;
    boolean expanded;
    private boolean shakeEnabled;
    private Context appContext;
    private int style;

    /**
     * Keeps the application context rather than the one passed in. It inflates getLayoutRes() with
     * attachToRoot false, so the banner is not added to container; container only supplies layout
     * params. Because getLayoutRes and initRenderer run from this constructor, a subclass override
     * of them or of getLogoView executes before the subclass's own field initialisers.
     */
    public AbstractBannerRender(Context context, ViewGroup container) {
        appContext = context.getApplicationContext();
        bannerContainer = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutRes(), container, false);
        initRenderer();
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public <T extends ViewGroup> T getContainerView() {
        return (T) bannerContainer;
    }

    /**
     * Hook for a subclass to supply a view group that receives the shake layer. Returning null, as
     * here, makes bindAd fall back to an overlay, but only when style is 51.
     */
    @Nullable
    public ViewGroup getShakeContainer() {
        return null;
    }

    /**
     * Returns without touching any view when adItem is null. The ad tag prefers a drawable
     * resource id over a URL: a nonzero getAdTag() is set directly, otherwise a non-empty
     * getAdTagUrl() is loaded through ImageLoader, and with neither the tag view is hidden.
     */
    @Override
    public void bindAd(BaseNativeAd<?> adItem) {
        LogUtils.logi(null, StringResolver.resolve(""));
        if (adItem == null) return;
        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setText(adItem.getTitle());
        }
        if (adItem.getAdTag() != 0) {
            ImageView adTagView = getAdTagView();
            if (adTagView != null) {
                adTagView.setImageResource(adItem.getAdTag());
            }
            ViewUtils.show(adTagView);
        } else if (!TextUtils.isEmpty(adItem.getAdTagUrl())) {
            ImageView adTagView = getAdTagView();
            if (adTagView != null) {
                ImageLoader.getInstance().displayImage(adItem.getAdTagUrl(), adTagView, ImageOptionUtils.getDefaultOption());
            }
            ViewUtils.show(adTagView);
        } else {
            ViewUtils.hide(this.getAdTagView());
        }
        TextView defaultButton = getDefaultButton();
        if (defaultButton != null) {
            defaultButton.setText(adItem.getBtnText());
        }

        TextView subTitleView = getSubtitleView();
        if (subTitleView != null) {
            subTitleView.setText(adItem.getDescription());
        }

        if (renderer != null) {
            renderer.render(adItem);
        }
        // With shake enabled, a subclass-supplied container gets the shake layout inflated
        // straight into it. Without a container, the layer is overlaid only when style equals 51,
        // and any other style gets no shake layer.
        if (shakeEnabled) {
            ViewGroup shakeContainer = getShakeContainer();
            if (shakeContainer != null) {
                LayoutInflater.from(shakeContainer.getContext()).inflate(R.layout.ssdk_layout_shake_layer, shakeContainer, true);
            } else if (style == 51) {
                // no dedicated container: overlay the shake layer on the banner
                addShakeLayer();
            }
        }

        // The icon falls back to the first entry of getImageUrlList() when getIconUrl() is empty;
        // for example, an empty icon URL with images [a, b] loads a. INVISIBLE rather than GONE
        // keeps the icon's space in the layout when there is no URL.
        ImageView iconView = getIconView();
        if (iconView != null) {
            String imageUrl = adItem.getIconUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                List<String> imageList = adItem.getImageUrlList();
                if (imageList != null && imageList.size() > 0) {
                    imageUrl = imageList.get(0);
                }
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                iconView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imageUrl, iconView, ImageOptionUtils.getDefaultOption());
            } else {
                iconView.setVisibility(View.INVISIBLE);
            }
        }

        // Tags the container with its layout id and this renderer, so code holding only the view
        // can get back to them. It then sets this renderer on the ad before registering the
        // container twice: once with the spec container from getContainerView() and once with the
        // click-view list.
        final ViewGroup container = getBannerContainer();
        container.setTag(R.id.tag_layout_id, getLayoutRes());
        container.setTag(R.id.tag_native_render, this);
        List<View> clickViews = collectClickViews();
        ViewGroup specContainer = getContainerView();
        adItem.setRender(this);
        adItem.registerView(container, specContainer);
        adItem.registerView(container, clickViews);
    }

    /**
     * Waits for the first global layout, when the banner has a measured size and a parent, and
     * removes the listener at once so the layer is added a single time. The layer goes into the
     * banner's parent, sized to the banner and placed at its x and y, so it sits over the banner
     * as a sibling rather than inside it. The banner must be in a ViewGroup parent by then.
     */
    private void addShakeLayer() {
        LogUtils.logd(null, StringResolver.resolve(""));
        final ViewGroup container = getBannerContainer();
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup parent = (ViewGroup) container.getParent();
                View shakeLayer = LayoutInflater.from(container.getContext()).inflate(R.layout.ssdk_layout_shake_layer, parent, false);
                parent.addView(shakeLayer, new ViewGroup.LayoutParams(container.getMeasuredWidth(), container.getMeasuredHeight()));
                shakeLayer.setX(container.getX());
                shakeLayer.setY(container.getY());
            }
        });
    }

    @Override
    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    protected void addIfNotNull(List<View> views, View addView) {
        if (addView != null) {
            views.add(addView);
        }
    }

    /**
     * Builds the click list in a fixed order, button first and the whole banner container second,
     * skipping any view the subclass does not provide. Subclasses may override it to narrow or
     * extend the list.
     */
    protected List<View> collectClickViews() {
        List<View> clickViews = new ArrayList<>();
        addIfNotNull(clickViews, getDefaultButton());
        addIfNotNull(clickViews, getBannerContainer());
        addIfNotNull(clickViews, getIconView());
        addIfNotNull(clickViews, getTitleView());
        addIfNotNull(clickViews, getSubtitleView());
        addIfNotNull(clickViews, getClickableView());
        return clickViews;
    }

    public Context getAppContext() {
        return appContext;
    }

    public ImageView getIconView() {
        return null;
    }

    public View getAdLayout() {
        return null;
    }

    public ImageView getExtraView() {
        return null;
    }

    /**
     * Installs a SingleImageRender on the logo view if the subclass provides one. With no logo
     * view, renderer stays null and bindAd skips image rendering unless a subclass calls
     * setRenderer.
     */
    protected void initRenderer() {
        ImageView logoView = getLogoView();
        if (logoView != null) {
            setRenderer(new SingleImageRender(logoView));
        }
    }

    public void setStyle(int style) {
        this.style = style;
    }

    protected void setRenderer(ImageRender renderer) {
        this.renderer = renderer;
    }

    public void setShakeEnabled(boolean shakeEnabled) {
        this.shakeEnabled = shakeEnabled;
    }

}
