/*
 * Turns Pangle download callbacks for one loader into statistics events. Pause, failure, finish
 * and install each send one event. Idle and progress callbacks send nothing, so progress is never
 * reported.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.telmeno.core.AdStatisticsReporter;
import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * Reports the download and install of a Pangle app ad of a loader.
 */
public class AdDownloadListener implements TTAppDownloadListener {

    private final AdLoader loader;

    public AdDownloadListener(AdLoader loader) {
        this.loader = loader;
    }

    private void report(String state, String appName) {
        // The source name and position are read from the loader when each event happens. For a
        // loader named "csj" at position "123", a failed download of app "App" sends ("csj 123",
        // "download failed App").
        AdStatisticsReporter.reportEvent(loader.getSourceName() + " " + loader.getAdPosition(), state + " " + appName);
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        report("download paused", appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        report("download failed", appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        report("download finished", appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        report("installed", appName);
    }
}
