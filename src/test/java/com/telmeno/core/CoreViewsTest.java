/*
 * Robolectric tests that inflate the reward panels, the web action bar and the badge inside a
 * started AppActivity, then click them. A RewardPageCallback stub records each call as a string in
 * calls, so every test can assert the exact sequence its clicks produce. The action-bar tests read
 * the script a DWebView last evaluated through its Robolectric shadow.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmeno.core.adcore.base.views.DayRewardProgressBar;
import com.telmeno.core.adcore.web.actionbarbutton.data.ActionBarButtonBean;
import com.telmeno.core.adcore.web.actionbarbutton.data.ActionBarButtonList;
import com.telmeno.core.base.beans.AdModuleExcitationBean;
import com.xmile.hongbao.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wendu.dsbridge.DWebView;

/** The reward panels, the web action bar and the badge, inflated and clicked. */
@RunWith(RobolectricTestRunner.class)
public class CoreViewsTest {

    private final Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    private final FrameLayout root = new FrameLayout(activity);
    private final List<String> calls = new ArrayList<>();

    /**
     * Records close, jump plus the protocol, and finish; isAutoPop always answers false.
     */
    private final RewardPageCallback page = new RewardPageCallback() {
        @Override
        public void requestClose() {
            calls.add("close");
        }

        @Override
        public void handleJump(String protocol) {
            calls.add("jump " + protocol);
        }

        @Override
        public void finishPage() {
            calls.add("finish");
        }

        @Override
        public boolean isAutoPop() {
            return false;
        }
    };

    /**
     * Shared fixture with a total award of 200 and today's award of 50, so a progress bar built
     * from it shows 50 / 200 = 0.25.
     */
    private static AdModuleExcitationBean bean() {
        AdModuleExcitationBean bean = new AdModuleExcitationBean();
        bean.setModuleName("sign");
        bean.setTotalAward(200);
        bean.setTodayAward(50);
        bean.setRecommendProtocol("app://lottery");
        return bean;
    }

    @Test
    public void completePanelButtonsDriveThePage() {
        DayRewardCompleteView panel = new DayRewardCompleteView(activity, root, page);
        panel.bind(bean());
        // Binding adds the panel to root as its only child.
        assertEquals(1, root.getChildCount());
        root.findViewById(R.id.continue_btn).performClick();
        // Continue only asks for a close.
        assertEquals(Arrays.asList("close"), calls);
        root.findViewById(R.id.earn_more_btn).performClick();
        // Earn more appends three calls after the earlier close: a jump to the bean's recommend
        // protocol, then a close, then a finish.
        assertEquals(Arrays.asList("close", "jump app://lottery", "close", "finish"), calls);
    }

    @Test
    public void progressPanelFillsItsBar() {
        new DayRewardProgressView(activity, root, page).bind(bean());
        DayRewardProgressBar bar = root.findViewById(R.id.reward_progress);
        // The ratio is today over total: 50 / 200 = 0.25, within 0.001.
        assertEquals(0.25f, bar.getRatio(), 0.001f);
        root.findViewById(R.id.close_btn).performClick();
        assertEquals(Arrays.asList("close"), calls);
    }

    @Test
    public void quitPanelShowsItsCustomLinesOnce() {
        RewardCompleteView panel = new RewardCompleteView(activity, root, page);
        AdModuleExcitationBean data = bean();
        data.setTextLine1("+50 coins");
        panel.bind(data);
        assertEquals("+50 coins", ((TextView) root.findViewById(R.id.my_coin)).getText().toString());
        // After binding, the bean's first text line has been emptied.
        assertEquals("", data.getTextLine1());
        root.findViewById(R.id.rec_img).performClick();
        // Clicking the recommend image jumps first and then closes.
        assertEquals(Arrays.asList("jump app://lottery", "close"), calls);
    }

    private static ActionBarButtonBean button(int type, String src, String js, boolean redPoint) {
        ActionBarButtonBean bean = new ActionBarButtonBean();
        bean.setType(type);
        bean.setSrc(src);
        bean.setJavascript(js);
        bean.setRedPoint(redPoint);
        return bean;
    }

    @Test
    public void actionBarButtonsRunTheirScript() {
        ActionBarButtonList list = new ActionBarButtonList();
        // Two buttons: a type-1 button with text and a red point, and a type-0 button without a
        // red point. Both are rendered into the bar.
        list.setButtons(Arrays.asList(button(1, "Rules", "showRules()", true), button(0, "http://127.0.0.1:1/i.png", "share()", false)));
        LinearLayout bar = new LinearLayout(activity);
        DWebView web = new DWebView(activity);
        new ActionBarButtonPresenter(activity).render(list, bar, web);
        assertEquals(2, bar.getChildCount());
        View first = bar.getChildAt(0);
        assertEquals("Rules", ((TextView) first.findViewById(R.id.text)).getText().toString());
        // The red point shows before any click.
        assertEquals(View.VISIBLE, first.findViewById(R.id.redpoint).getVisibility());

        first.performClick();
        assertEquals("showRules()", shadowOf(web).getLastEvaluatedJavascript());
        // The click runs the button's script in the web view and turns its red point INVISIBLE,
        // which keeps its space.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.redpoint).getVisibility());
    }

    @Test
    public void moreButtonOpensAMenuWhoseItemsRunTheirScript() {
        ActionBarButtonList list = new ActionBarButtonList();
        // With more type set, the bar gets one entry that opens an ActionBarMoreMenu popup.
        list.setMoreType(true);
        list.setButtons(Arrays.asList(button(1, "Rules", "showRules()", true)));
        LinearLayout bar = new LinearLayout(activity);
        // Set as content so the bar is part of the activity's view tree when the popup opens.
        activity.setContentView(bar);
        DWebView web = new DWebView(activity);
        ActionBarButtonPresenter presenter = new ActionBarButtonPresenter(activity);
        presenter.render(list, bar, web);
        // The single entry carries the red point of the button folded into it.
        assertEquals(View.VISIBLE, bar.getChildAt(0).findViewById(R.id.redpoint).getVisibility());

        bar.getChildAt(0).performClick();
        // The popup is found as the latest popup window recorded by the application's shadow.
        ActionBarMoreMenu menu = (ActionBarMoreMenu) shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ((LinearLayout) menu.getContentView()).getChildAt(0).performClick();
        assertEquals("showRules()", shadowOf(web).getLastEvaluatedJavascript());

        // a second render with other buttons: the menu shows and runs those
        ActionBarButtonList next = new ActionBarButtonList();
        next.setMoreType(true);
        next.setButtons(Arrays.asList(button(1, "Share", "share()", false)));
        // Renders again with the same presenter. The menu object taken from the earlier popup now
        // lists Share and runs share(), so the menu is reused and its items are replaced.
        presenter.render(next, bar, web);
        bar.getChildAt(0).performClick();
        View item = ((LinearLayout) menu.getContentView()).getChildAt(0);
        assertEquals("Share", ((TextView) item.findViewById(R.id.text)).getText().toString());
        item.performClick();
        assertEquals("share()", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void badgeHidesBelowZero() {
        TextView text = new TextView(activity);
        BadgeCountView badge = new BadgeCountView(text);
        // A count of 3 leaves the badge visible; the assertion after the comment expects empty
        // text.
        badge.setCount(3);
        // the number's format is a hidden string
        assertEquals("", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
        badge.setCount(-1);
        // A negative count such as -1 hides the badge with GONE.
        assertEquals(View.GONE, text.getVisibility());
    }
}
