/*
 * Records each ad callback as a short string, in the order the events arrive. The
 * CopyOnWriteArrayList lets SDK threads add events while the test thread reads them, and tests
 * compare the whole list through its toString, such as "[loaded, show failed 40004]".
 */
package unnamed;

import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.ErrorInfoAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A caller's listener that writes down the events it hears. */
class AdEvents implements ErrorInfoAdListener {

    final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Answers whether the event has been heard at least once. Order and repeats are ignored.
     */
    boolean has(String event) {
        return events.contains(event);
    }

    @Override public void onAdLoaded() { events.add("loaded"); }
    @Override public void onAdFailed(String msg) { events.add("failed"); }
    @Override public void onAdShowed() { events.add("showed"); }
    /**
     * The overload without arguments records a plain "show failed", so tests can tell it apart
     * from the ErrorInfo variant.
     */
    @Override public void onAdShowFailed() { events.add("show failed"); }
    /**
     * Appends the error code, so a test can wait for one specific failure.
     */
    @Override public void onAdShowFailed(ErrorInfo errorInfo) { events.add("show failed " + errorInfo.getCode()); }
    @Override public void onAdExtraReward(ExtraRewardInfo extraReward) { events.add("extra reward"); }
    @Override public void onAdClicked() { events.add("clicked"); }
    @Override public void onAdClosed() { events.add("closed"); }
    @Override public void onVideoFinish() { events.add("video finish"); }
    @Override public void onRewardFinish() { events.add("reward finish"); }
    @Override public void onSkippedVideo() { events.add("skipped"); }
    @Override public void onStimulateSuccess() { events.add("stimulate"); }
}
