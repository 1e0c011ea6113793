/*
 * Wraps an ad listener. Each event is passed on to the delegate, and when there is an owner, the
 * loader's state is updated first, so the loader knows the new state before the delegate runs.
 * Loaded, showed, show-failed and closed change the state. Failed, clicked and the video or reward
 * events are only passed on. Extras that only ErrorInfoAdListener supports are passed on only to
 * delegates that implement it.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.ErrorInfoAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

/**
 * Passes each event on to a listener (which may be null); with an owner loader it also keeps the
 * loader's load state.
 */
public class AdListenerAdapter implements ErrorInfoAdListener {

    /**
     * May be null. Every call to it is guarded.
     */
    private final AdListener delegate;
    /**
     * May be null, in which case no state is updated and events are only passed on.
     */
    private final AdLoader owner;

    public AdListenerAdapter(AdListener delegate, AdLoader owner) {
        this.delegate = delegate;
        this.owner = owner;
    }

    private void state(int loadState) {
        if (owner != null) {
            owner.onLoaderEvent(loadState);
        }
    }

    @Override
    public void onAdLoaded() {
        state(AdLoader.LOAD_STATE_LOADED);
        if (delegate != null) delegate.onAdLoaded();
    }

    @Override
    public void onAdFailed(String msg) {
        // A load failure does not change the owner's state.
        if (delegate != null) delegate.onAdFailed(msg);
    }

    @Override
    public void onAdShowed() {
        state(AdLoader.LOAD_STATE_SHOWED);
        if (delegate != null) delegate.onAdShowed();
    }

    @Override
    public void onAdShowFailed() {
        state(AdLoader.LOAD_STATE_SHOW_FAILED);
        if (delegate != null) delegate.onAdShowFailed();
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        state(AdLoader.LOAD_STATE_SHOW_FAILED);
        // A delegate that does not implement ErrorInfoAdListener still learns of the failure
        // through the no-argument method, but without the error details. The state is set only
        // once, not again through that method.
        if (delegate instanceof ErrorInfoAdListener) {
            ((ErrorInfoAdListener) delegate).onAdShowFailed(errorInfo);
        } else if (delegate != null) {
            delegate.onAdShowFailed();
        }
    }

    @Override
    public void onAdExtraReward(ExtraRewardInfo extraReward) {
        // A plain AdListener has no method for an extra reward, so the event is dropped for such a
        // delegate. A null delegate fails the instanceof check.
        if (delegate instanceof ErrorInfoAdListener) {
            ((ErrorInfoAdListener) delegate).onAdExtraReward(extraReward);
        }
    }

    @Override
    public void onAdClicked() {
        if (delegate != null) delegate.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        // The owner is marked closed before the delegate hears about it.
        state(AdLoader.LOAD_STATE_CLOSED);
        if (delegate != null) delegate.onAdClosed();
    }

    @Override
    public void onVideoFinish() {
        if (delegate != null) delegate.onVideoFinish();
    }

    @Override
    public void onRewardFinish() {
        if (delegate != null) delegate.onRewardFinish();
    }

    @Override
    public void onSkippedVideo() {
        if (delegate != null) delegate.onSkippedVideo();
    }

    @Override
    public void onStimulateSuccess() {
        if (delegate != null) delegate.onStimulateSuccess();
    }
}
