/*
 * Base for loaders that keeps one eCPM value parsed from a string and maps it to a level string.
 * It also reports show failures with an error code and message when the listener can accept them.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.ErrorInfoAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

abstract class KsAdLoaderBase extends AdLoader {
    /**
     * Double.MIN_VALUE marks that parseEcpm has not run yet; it is the smallest positive double,
     * not a negative number.
     */
    private double ecpm = Double.MIN_VALUE;

    public KsAdLoaderBase(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
    }

    final boolean isBiddingSource() {
        return sourceType == 5;
    }

    /**
     * For example, "250" gives 2.5, null or empty gives -1.0, and "abc" gives -2.0. The result is
     * also stored for getEcpmLevel.
     */
    final double parseEcpm(@Nullable String str) {
        if (str == null || str.isEmpty()) {
            ecpm = -1.0;
        } else {
            try {
                ecpm = Double.parseDouble(str) / 100.0;
            } catch (Exception e) {
                ecpm = -2.0;
            }
        }
        return ecpm;
    }

    /**
     * Three outcomes: -1.0, never parsed (split on whether this is a bidding source), and any
     * other value, including -2.0.
     */
    final String getEcpmLevel() {
        return ecpm == -1.0 ? StringResolver.resolve("HwEF")
                : ecpm == Double.MIN_VALUE ? isBiddingSource() ? StringResolver.resolve("HAEE") : StringResolver.resolve("FAEE")
                : StringResolver.resolve("HwEH");
    }

    /**
     * Listeners that implement ErrorInfoAdListener get the code and message; others get the bare
     * callback and lose the details.
     */
    protected void notifyShowFailed(int errCode, String errMsg) {
        if (adListener != null) {
            if (adListener instanceof ErrorInfoAdListener) {
                ((ErrorInfoAdListener) adListener).onAdShowFailed(new ErrorInfo(errCode, errMsg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

}
