/*
 * Opens the home channel named 报纸 and waits for its two issues. Clicking the first issue must
 * start PDFActivity with the paper URL in pdf_url. The test builds that activity from the intent
 * and waits for RxDownload to hold the file. The downloaded bytes must equal the stub file on
 * disk, and after layout the PDFView must report one page.
 */
package com.briravio.lxApp.ui.rmedia.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.PDFActivity;
import com.briravio.testing.Hosts;
import com.briravio.testing.ServerRule;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import zlc.season.rxdownload2.RxDownload;

/** The e-paper channel: an issue opens PDFActivity, which downloads the paper and shows it. */
@RunWith(RobolectricTestRunner.class)
public class NewsPaperFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void issueOpensItsDownloadedPaper() throws Exception {
        // Hosts.homeChannel returns the channel's fragment, already hosted.
        NewsPaperFragment fragment = Hosts.homeChannel("报纸");
        RecyclerView issues = fragment.getView().findViewById(R.id.rv_data);
        ServerRule.await(() -> issues.getAdapter().getItemCount() == 2);
        // Lays out the fragment's view so the issue rows exist as children.
        Hosts.layout(fragment.getView());
        assertEquals("县报 第1期", ((TextView) issues.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        issues.getChildAt(0).performClick();

        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        String pdfUrl = rule.server.url() + "files/home/paper.pdf";
        assertEquals(pdfUrl, intent.getStringExtra("pdf_url"));
        PDFActivity activity = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
        // getRealFiles stays null until the download record exists, so the test polls it.
        ServerRule.await(() -> RxDownload.getInstance(activity).getRealFiles(pdfUrl) != null);
        File paper = RxDownload.getInstance(activity).getRealFiles(pdfUrl)[0];
        // Compares against the stub server's copy, read by a path relative to the test's working
        // directory.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/home/paper.pdf").toPath()), Files.readAllBytes(paper.toPath()));
        PDFView view = activity.findViewById(R.id.pdfView);
        // The PDFView needs a laid-out size before its page count is checked.
        Hosts.layout(activity.getWindow().getDecorView());
        ServerRule.await(() -> view.getPageCount() == 1);
    }
}
