package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

abstract class KsAdLoaderBase extends AdLoader {
    private double ecpm = Double.MIN_VALUE;

    public KsAdLoaderBase(Context context, AdSource cfg, PositionConfigBean.PositionConfigItem positionConfigItem, com.telmeno.core.adcore.core.r listener, com.telmeno.core.adcore.core.p stub, String requestId) {
        super(context, cfg, positionConfigItem, listener, stub, requestId);
    }

    final boolean isKuaishouSource() {
        return j0 == 5;
    }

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

    final String getEcpmLevel() {
        return ecpm == -1.0 ? StringResolver.resolve("HwEF")
                : ecpm == Double.MIN_VALUE ? isKuaishouSource() ? StringResolver.resolve("HAEE") : StringResolver.resolve("FAEE")
                : StringResolver.resolve("HwEH");
    }

    protected void notifyShowFailed(int errCode, String errMsg) {
        if (q != null) {
            if (q instanceof com.telmeno.core.adcore.core.q) {
                ((com.telmeno.core.adcore.core.q) q).onAdShowFailed(new ErrorInfo(errCode, errMsg));
            } else {
                q.onAdShowFailed();
            }
        }
    }

    @Override
    public boolean Y0() {
        return true;
    }

}
