/*
 * Checks the Me tab's news list and the About screen's update check. The list must hold the
 * server's two items in a fixed order, and tapping the second opens a detail whose title, date and
 * HTML body, as loaded into the WebView, are compared. The test then goes Me -> settings -> About,
 * checks the version line, and taps the second row, which must answer with the no_new_version
 * toast.
 */
package com.ja.openchat.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.base.ContainerActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestBase {

    /**
     * Assumes the position is laid out; the caller first waits until position 1 has a holder, so
     * both rows can be read.
     */
    private static String title(RecyclerView list, int pos) {
        return ((TextView) list.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** J30: Me row 14 lists the server's news, newest first, and a tap opens one; J27: About shows the version and its update check finds none newer. */
    @Test
    public void newsListShowsTheServersNewsAndOpensOneAndTheUpdateCheckFindsNoNewerVersion() {
        MainActivity main = loginAsNewUser("13800000231", "Nia");
        ViewGroup meTab = meTab(main);
        // The Me tab's child at index 14 is the news entry.
        meTab.getChildAt(14).performClick();
        Intent toNews = nextStarted(main, "row 14 -> NewsListActivity");
        NewsListActivity news = open(NewsListActivity.class, toNews);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        // Waits for both the item count and a holder at position 1, so the title reads below
        // cannot hit a null holder.
        waitFor("news listed", 20000, () -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null ? list : null);
        assertEquals("圈子上新：话题和视频", title(list, 0));
        assertEquals("欢迎使用 OpenChat", title(list, 1));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toDetail = nextStarted(news, "news row -> NewsDetailActivity");
        NewsDetailActivity detail = open(NewsDetailActivity.class, toDetail);
        TextView detailTitle = detail.findViewById(R.id.tvTitle);
        waitFor("detail loaded", 20000, () -> "欢迎使用 OpenChat".contentEquals(detailTitle.getText()) ? detailTitle : null);
        assertEquals("2024年05月20日", ((TextView) detail.findViewById(R.id.tvTime)).getText().toString());
        WebView page = detail.findViewById(R.id.webView);
        // The body is checked through Robolectric's record of the last loadDataWithBaseURL call,
        // which must contain the expected paragraph.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>欢迎使用 OpenChat：聊天、群组、圈子和钱包都在这里。</p>"));
        detail.finish();
        backTo(news, toDetail, detail);
        news.finish();
        backTo(main, toNews, news);

        // settings -> about -> check for updates: the server has no newer release
        meTab.getChildAt(meTab.getChildCount() - 1).performClick();
        Intent toSet = nextStarted(main, "Me -> settings");
        FragmentActivity set = open(ContainerActivity.class, toSet);
        tapText(screen(set), "关于");
        FragmentActivity about = open(ContainerActivity.class, nextStarted(set, "settings -> about"));
        // The About screen's first child reads version_text followed directly by 1.0_1.
        assertEquals(about.getString(R.string.version_text) + "1.0_1", ((TextView) screen(about).getChildAt(0)).getText().toString());
        // Clearing recorded toasts means the polled latest toast can only come from this update
        // check.
        ShadowToast.reset();
        screen(about).getChildAt(1).performClick();
        // waitFor keeps polling while no toast exists and returns the toast text once one is
        // shown, so the assertion compares against that answer.
        assertEquals(about.getString(R.string.no_new_version), waitFor("update check answered", 20000, ShadowToast::getTextOfLatestToast));
    }
}
