/*
 * Builds an interstitial template on top of AbstractBannerRender. Binding an ad fills the
 * description, wires the close button and starts a three-second countdown ticked by a main-thread
 * Handler. The constructor calls setupCountdown, so a subclass supplies its countdown holder
 * before any bind happens. A click on close cancels every pending tick, removes bannerContainer
 * from its parent and tells the ad's listener that the ad closed.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmeno.core.TextViewHolder;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.telmeno.core.adcore.core.AdListener;

import java.util.List;

/**
 * An interstitial template: the ad's texts and image, a countdown, and a close button that removes it.
 */
public abstract class BaseInteractionView extends AbstractBannerRender {

    /**
     * The countdown's starting value: 3 produces four updates, 3, 2, 1 and 0, one second apart.
     */
    private static final int COUNTDOWN_SECONDS = 3;

    /**
     * Bound to the main looper, so ticks update views on the UI thread.
     * removeCallbacksAndMessages(null) in the close listener drops every pending tick.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until a subclass calls setCountdownHolder. While it is null, countdown skips the text
     * update but still schedules its ticks.
     */
    private TextViewHolder countdownHolder;

    public BaseInteractionView(Context context, ViewGroup container) {
        super(context, container);
        setupCountdown();
    }

    /** Hands the countdown text to a holder, with {@link #setCountdownHolder}. */
    protected abstract void setupCountdown();

    protected void setCountdownHolder(TextViewHolder holder) {
        countdownHolder = holder;
    }

    public abstract TextView getCountdownTextView();

    public abstract View getCloseButton();

    /** the call-to-action view */
    public abstract View getAdButton();

    protected abstract int getStyle();

    public TextView getDescView() {
        return null;
    }

    public TextView getAdLogoView() {
        return null;
    }

    @Override
    public void bindAd(BaseNativeAd<?> ad) {
        super.bindAd(ad);
        // super.bindAd runs even for a null ad; only the steps below need a real ad.
        if (ad == null) {
            return;
        }
        TextView descView = getDescView();
        if (descView != null) {
            descView.setText(ad.getDescription());
        }
        View closeButton = getCloseButton();
        if (closeButton != null) {
            // The lambda captures this ad, so a later bind replaces the click listener and the
            // close then reports to the newer ad's listener.
            closeButton.setOnClickListener(v -> {
                handler.removeCallbacksAndMessages(null);
                ViewUtils.removeFromParent(bannerContainer);
                AdListener listener = ad.getAdListener();
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
        }
        // Each bind starts a new countdown chain from COUNTDOWN_SECONDS.
        countdown(COUNTDOWN_SECONDS);
    }

    /**
     * Shows the current count, then, if the count is above zero, schedules itself with seconds - 1
     * after 1000 ms. At 0 it schedules nothing more, which ends the chain.
     */
    private void countdown(int seconds) {
        if (countdownHolder != null) {
            countdownHolder.setCount(seconds);
        }
        if (seconds > 0) {
            handler.postDelayed(() -> countdown(seconds - 1), 1000);
        }
    }

    @Override
    protected List<View> collectClickViews() {
        // Adds the call-to-action view to the base class's click views, skipping it when it is
        // null.
        List<View> clickViews = super.collectClickViews();
        addIfNotNull(clickViews, getAdButton());
        return clickViews;
    }

    @Override
    protected void initRenderer() {
        // Drawing of the inner banner is handed to an AdvancedBannerRender over this template's
        // banner container.
        setRenderer(new AdvancedBannerRender(getBannerContainer()));
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getDefaultButton() {
        return null;
    }

    @Override
    public TextView getSubtitleView() {
        return null;
    }

    @Override
    public View getRootView() {
        // For this template, AdRenderer's root view is the close button.
        return getCloseButton();
    }
}
