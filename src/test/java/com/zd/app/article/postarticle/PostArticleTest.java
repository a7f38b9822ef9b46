/*
 * Tests writing, editing, listing and deleting amy's own articles through PostArticleListActivity
 * and PostArticleActivity, checking the results in ArticleHandler's articles map. setUp logs amy
 * in, drains the activity starts the login made, and grants camera and storage permissions before
 * any screen asks for them. fill walks the whole form: it picks an album image, answers the crop
 * request by writing the crop output file itself, and waits for the cover upload. Then it sets the
 * title, returns HTML from the rich editor and submits.
 */
package com.zd.app.article.postarticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ArticleHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class PostArticleTest {
    private ArticleHandler articles;
    private State.User amy;

    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        amy = TestEnv.addUser("amy", "13800000041", "secret1");
        articles = server.area(ArticleHandler.class);
        LoginSteps.login("amy", "secret1");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the main screen the login opened
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A tap; ButterKnife then ignores taps until the main looper has run. */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** My articles, as the group circle's "my article" item opens it (optionally for a group). */
    private PostArticleListActivity openList(String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostArticleListActivity.class);
        // A null groupId leaves the extra out, which opens the personal list; jArticle10 shows the
        // two lists hold different articles.
        if (groupId != null) {
            intent.putExtra("groupId", groupId);
        }
        return LoginSteps.start(intent);
    }

    /** Cover from the album (picked, cropped, uploaded), body from the rich editor, then submit. */
    private void fill(PostArticleActivity form, String title, String html) throws Exception {
        click(form.articleLogo);
        Dialog pick = ShadowDialog.getLatestDialog();
        // The picker dialog's content root holds the option rows; index 1 is the album choice,
        // which the ACTION_PICK check below confirms.
        ViewGroup rows = (ViewGroup) ((ViewGroup) pick.findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(1).performClick();
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The picked file holds only three bytes; the steps below check intents and the upload
        // path, not image content.
        File picked = new File(form.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The crop request names its output Uri in EXTRA_OUTPUT. Writing bytes there before
        // returning RESULT_OK gives the form a cropped file to upload.
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(new byte[]{4, 5, 6});
        }
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload answers with a path under upload/article/, which becomes mPicPath and later
        // the stored article's cover.
        LoginSteps.waitFor("the cover upload", () -> form.mPicPath != null && form.mPicPath.startsWith("upload/article/"));
        form.articleTitle.setText(title);
        click(form.articleContent);
        // The body is not typed. The rich editor must be started for a result, and its html extra
        // is fed back as the content.
        Intent editor = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("com.zd.app.mall.RichEditorActivity", editor.getComponent().getClassName());
        shadowOf(form).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("html", html));
        click(form.tvAction);
    }

    @Test
    public void jArticle08PublishArticle() throws Exception {
        PostArticleListActivity list = openList(null);
        click(list.findViewById(R.id.post_article));
        PostArticleActivity form = LoginSteps.next(list);
        // Submitting an empty form shows the missing-cover toast, and no article is created.
        click(form.tvAction);
        assertEquals(form.getString(R.string.please_add_a_cover), ShadowToast.getTextOfLatestToast());
        fill(form, "My trip", "<p>Day one</p>");
        LoginSteps.waitFor("the form to close", form::isFinishing);
        assertEquals(1, articles.articles.size());
        ArticleHandler.Article a = articles.articles.values().iterator().next();
        assertEquals("My trip", a.title);
        assertEquals("<p>Day one</p>", a.content);
        assertEquals(form.mPicPath, a.cover);
        // With no groupId extra the article is stored with an empty group id.
        assertEquals("", a.groupId);
    }

    @Test
    public void jArticle08PublishGroupArticle() throws Exception {
        // Opened with groupId g7, so the article published from it is stored under that group.
        PostArticleListActivity list = openList("g7");
        click(list.findViewById(R.id.post_article));
        PostArticleActivity form = LoginSteps.next(list);
        fill(form, "Group news", "<p>Meeting</p>");
        LoginSteps.waitFor("the form to close", form::isFinishing);
        assertEquals("g7", articles.articles.values().iterator().next().groupId);
    }

    @Test
    public void jArticle09EditArticle() {
        ArticleHandler.Article a = articles.add(amy, "Old title", "upload/old.png", "<p>old</p>", "");
        PostArticleListActivity list = openList(null);
        LoginSteps.waitFor("my articles", () -> list.list.size() == 1);
        // change_article opens the form in edit mode, which loads the article into mBean and shows
        // the edit title.
        list.mAdapter.getView(0, null, list.assetsList).findViewById(R.id.change_article).performClick();
        PostArticleActivity form = LoginSteps.next(list);
        LoginSteps.waitFor("the article to edit", () -> form.mBean != null);
        assertEquals("Old title", form.articleTitle.getText().toString());
        assertEquals(form.getString(R.string.edit_article), form.tvTitle.getText().toString());
        form.articleTitle.setText("New title");
        click(form.tvAction);
        LoginSteps.waitFor("the form to close", form::isFinishing);
        assertEquals("New title", a.title);
        assertEquals("upload/old.png", a.cover);
        // Saving without a new cover keeps the old cover path, and the edit leaves audit at 0.
        assertEquals(0, a.audit);
    }

    @Test
    public void jArticle10ListMyArticles() {
        ArticleHandler.Article a = articles.add(amy, "Mine", "upload/c.png", "<p>Hello<b>there</b></p>", "");
        // An audit of 2 is shown as the rejected status in the row checked below.
        a.audit = 2;
        articles.add(amy, "In a group", "upload/c.png", "<p>g</p>", "g1");
        // The personal list shows only amy's article with no group. The group article shows only
        // when the list is opened with g1, and bob's article never shows.
        articles.add(TestEnv.addUser("bob", "13800000042", "secret2"), "Not mine", "upload/c.png", "<p>x</p>", "");
        PostArticleListActivity list = openList(null);
        LoginSteps.waitFor("my articles", () -> list.list.size() == 1);
        assertEquals("Mine", list.list.get(0).getTitle());
        android.view.View row = list.mAdapter.getView(0, null, list.assetsList);
        // The row shows the body with its tags stripped: <p>Hello<b>there</b></p> becomes
        // Hellothere.
        assertEquals("Hellothere", ((android.widget.TextView) row.findViewById(R.id.article_content)).getText().toString());
        assertEquals(list.getString(R.string.rejected), ((android.widget.TextView) row.findViewById(R.id.status)).getText().toString());
        PostArticleListActivity group = openList("g1");
        LoginSteps.waitFor("my group articles", () -> group.list.size() == 1);
        assertEquals("In a group", group.list.get(0).getTitle());
    }

    @Test
    public void jArticle11DeleteMyArticle() {
        ArticleHandler.Article a = articles.add(amy, "Doomed", "upload/c.png", "<p>bye</p>", "");
        PostArticleListActivity list = openList(null);
        LoginSteps.waitFor("my articles", () -> list.list.size() == 1);
        list.mAdapter.getView(0, null, list.assetsList).findViewById(R.id.del_article).performClick();
        // Confirming the alert deletes the article; the row leaves the list and the id leaves the
        // handler.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LoginSteps.waitFor("the row removed", () -> list.list.isEmpty());
        assertTrue(!articles.articles.containsKey(a.id));
    }
}
