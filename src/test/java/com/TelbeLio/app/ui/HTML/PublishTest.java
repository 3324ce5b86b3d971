/*
 * Drives the publishing screens end to end under Robolectric against a backend reached over HTTP,
 * then reads back what the server stored to check the result. Each test first logs in a fresh user
 * through logIn, which advances the shared counter seq so that every call in one run uses a
 * different phone number. The article and album tests start from the H5 section screen CommonHTML
 * and hand its WebViewClient a publish URL. They fill the native editor, feed it picked or camera
 * images through recorded activity results, press publish, and query info/getInfo by node id. The
 * other tests check the H5 job publish pages' URLs and refresh hooks, the validation toasts and
 * the logout URL, using helpers at the end that build images, fetch URLs, find rows and reach the
 * system WebView.
 */
package com.TelbeLio.app.ui.HTML;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.bean.PaletteDetailsBean;
import com.TelbeLio.app.bean.PhotoViewActivity;
import com.TelbeLio.app.ui.Home.Palette.PaletterDetailsActivity;
import com.TelbeLio.app.ui.Laborer.LaborerFragment;
import com.TelbeLio.app.ui.Login.Login;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.utils.RichTextEditor;
import com.blankj.utilcode.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Publishing: articles, albums, the album screen and the H5 job-publishing pages. */
public class PublishTest extends AppTest {
    /**
     * Static because JUnit builds a new instance for each test method, yet the numbers must not
     * repeat across tests. logIn pre-increments it, so the first user gets suffix 000001.
     */
    private static int seq;

    @Test
    public void articleWithPickedAndTakenImagesIsPublished() throws Exception {
        // A fresh user for this test; its nickname and id are later compared with the author
        // fields the server stored.
        LogBean.DataBean me = logIn();
        // CommonHTML builds its page URL from DataManager.typeId, as WebScreensTest shows, so the
        // value must be set before the screen starts.
        DataManager.typeId = 114;
        CommonHTML page = start(CommonHTML.class);
        // In the hash form addNewArticle!7101, 7101 becomes the editor's node id, which is the
        // node queried through info/getInfo below. True means the screen took the URL over instead
        // of letting the WebView load it.
        assertTrue(intercept(page, R.id.wb_commom, Constants.JASON_SERVICE_URL_H5 + "sy_sbyp.html#addNewArticle!7101"));
        PutWenzhangActivity a = next(page, PutWenzhangActivity.class);
        ((EditText) a.findViewById(R.id.tv_bt)).setText("漆面修补");
        ((EditText) a.findViewById(R.id.tv_ms)).setText("三步修好划痕");
        // The editor's first child holds the content blocks, starting with a single text box. Each
        // inserted image adds an image view and a new text box after it, so text and images
        // alternate.
        ViewGroup blocks = (ViewGroup) ((RichTextEditor) a.findViewById(R.id.richEditor)).getChildAt(0);
        // Focuses the box and puts the cursor at its end, the state a user's typing leaves.
        type((EditText) blocks.getChildAt(0), "先打磨");

        // A 40x30 red PNG on external storage; its bytes are compared later with what the server
        // returns.
        File picked = image(new File(Environment.getExternalStorageDirectory(), "picked.png"), "png", Color.RED);
        // button1 opens the gallery picker. Robolectric only records the intent, so the test
        // answers it itself.
        click(a.findViewById(R.id.button1));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with a file URI, the case where the image can be read straight from a
        // path.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // One picked image adds two blocks, the image and a text box after it: 1 + 2 = 3. The
        // upload is asynchronous, hence the wait.
        waitFor("picked image in the editor", () -> blocks.getChildCount() == 3);
        // Child 2 is the text box that follows the picked image.
        type((EditText) blocks.getChildAt(2), "再喷漆");

        // Registered before the camera button is pressed, so that the MediaStore calls made on the
        // camera path reach the stub below.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        click(a.findViewById(R.id.button2));
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // The screen names where the camera must write; the test acts as the camera by writing a
        // blue JPEG there.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(new File(out.getPath()), "jpg", Color.BLUE);
        // When EXTRA_OUTPUT is given, a camera result carries no data because the photo is already
        // at that location, so null is passed.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The photo adds another image and text box: 3 + 2 = 5.
        waitFor("photo in the editor", () -> blocks.getChildCount() == 5);
        // Each image view's tag holds the URL the upload returned. Image blocks sit at the odd
        // positions 1 and 3.
        String pickedUrl = (String) blocks.getChildAt(1).getTag(), photoUrl = (String) blocks.getChildAt(3).getTag();
        // The article upload must keep the bytes exactly, whereas the album test below only
        // requires non-empty content.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), fetch(pickedUrl));
        assertArrayEquals(Files.readAllBytes(new File(out.getPath()).toPath()), fetch(photoUrl));
        click(a.findViewById(R.id.button1)); // a picked image whose provider names no file
        // The authority of this URI is MediaStore's, so the MediaScanner stub answers the lookup.
        // Its query returns null, which leaves no file to read.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        // No block is added in this case: the count stays 5, and the published HTML below holds
        // only two images.
        assertEquals("无法读取所选图片", ShadowToast.getTextOfLatestToast());

        // tv_fresh is the publish action; the screen finishes once the server has accepted the
        // article.
        click(a.findViewById(R.id.tv_fresh));
        waitFor("article published", a::isFinishing);
        // find fails the test when no row carries the title, and its message lists every row
        // returned.
        JsonObject article = find(post("info/getInfo", "fNodeId=7101").getAsJsonArray("data"), "漆面修补");
        assertEquals("三步修好划痕", article.get("fMetaDescription").getAsString());
        assertEquals(me.getfNickName(), article.get("fAuthor").getAsString());
        assertEquals(me.getUserId(), article.get("fCreatorId").getAsInt());
        // The exact text the editor closes each img tag with, quoting included, which the stored
        // HTML must match character for character.
        String img = "\"style=\"max-width=650 max_height=650\">";
        // Expected HTML: every text block becomes a p element followed by a br, every image an img
        // tag, in block order inside one div. The trailing empty text box adds nothing.
        assertEquals("<div><p>先打磨</p></br><img src=\"" + pickedUrl + img + "<p>再喷漆</p></br><img src=\"" + photoUrl + img + "</div>",
                article.get("fValue").getAsString());

        // A second editor built from the same intent, and so the same node id, to exercise
        // recreation during a capture.
        ActivityController<PutWenzhangActivity> again = Robolectric.buildActivity(PutWenzhangActivity.class, a.getIntent()).setup();
        click(again.get().findViewById(R.id.button2));
        camera = shadowOf(again.get()).getNextStartedActivityForResult().intent;
        // recreate destroys the activity and rebuilds it from its saved state, so the camera
        // result arrives at a new instance that never started the capture.
        again.recreate(); // the system recreates the screen while the camera app is open
        shadowOf(again.get()).receiveResult(camera, Activity.RESULT_OK, null);
        // Looked up on the recreated instance, because the earlier views belong to the destroyed
        // one.
        ViewGroup recreated = (ViewGroup) ((RichTextEditor) again.get().findViewById(R.id.richEditor)).getChildAt(0);
        // The new instance still turns the camera result into an image block: one text box plus
        // the photo and the box after it, 1 + 2 = 3.
        waitFor("photo in the recreated editor", () -> recreated.getChildCount() == 3);
    }

    @Test
    public void albumOfPickedPhotosIsPublished() throws Exception {
        LogBean.DataBean me = logIn();
        // Both values are static state the screens read when they start. The node id 7102 comes
        // from the H5 URL below.
        DataManager.typeId = 121;
        DataManager.typename = "图集";
        // Three images in the public Pictures folder. The first option of the picker dialog adds
        // all of them, which is why a3 is written even though it is never checked by name.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File p1 = image(new File(dir, "a1.png"), "png", Color.RED);
        File p2 = image(new File(dir, "a2.jpg"), "jpg", Color.GREEN);
        image(new File(dir, "a3.png"), "png", Color.BLUE);
        CommonHTML page = start(CommonHTML.class);
        // Query-string form ?addNewTuJi=7102, unlike the article's hash form with !.
        assertTrue(intercept(page, R.id.wb_commom, Constants.JASON_SERVICE_URL_H5 + "sy_sbyp.html?addNewTuJi=7102"));
        PutPictureActivity a = next(page, PutPictureActivity.class);
        TextView author = a.findViewById(R.id.ed_zz);
        // The author field is filled from the logged-in user asynchronously, so the test waits for
        // it rather than asserting at once.
        waitFor("author", () -> me.getfNickName().equals(author.getText().toString()));

        RecyclerView grid = a.findViewById(R.id.recyclerView);
        // At first the add tile is the only item, at position 0; tapping it opens a dialog that
        // lists the photo sources.
        click(item(grid, 0));
        // Item 0 of the first ListView in the dialog is the source that adds the photos from
        // Pictures.
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        // The photos come before the add tile: 3 + 1 = 4 items.
        waitFor("three photos and the add tile", () -> grid.getAdapter().getItemCount() == 4);

        // Tile 0 is now the first photo, a1.png.
        click(item(grid, 0));
        PhotoViewActivity view = next(a, PhotoViewActivity.class);
        assertEquals(p1.getAbsolutePath(), view.getIntent().getStringExtra("photoView"));
        // Tapping the photo closes the viewer.
        click(view.findViewById(R.id.iv_photo));
        assertTrue(view.isFinishing());

        // Deleting a1 leaves a2, a3 and the add tile: 3 items.
        click(item(grid, 0).findViewById(R.id.iv_delete));
        assertEquals(3, grid.getAdapter().getItemCount());
        click(item(grid, 0)); // the new first tile shows the photo that is now first
        assertEquals(p2.getAbsolutePath(), next(a, PhotoViewActivity.class).getIntent().getStringExtra("photoView"));
        ((EditText) a.findViewById(R.id.tv_bt)).setText("新车漆面");
        ((EditText) a.findViewById(R.id.ed_miaoshu)).setText("红&绿 两张");
        // With title and description filled in, publishing passes validation.
        click(a.findViewById(R.id.tv_fresh));
        waitFor("album published", a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        JsonObject album = find(post("info/getInfo", "fNodeId=7102").getAsJsonArray("data"), "新车漆面");
        assertEquals("红&绿 两张", album.get("fMetaDescription").getAsString());
        assertEquals(me.getfNickName(), album.get("fAuthor").getAsString());
        JsonArray images = album.getAsJsonArray("fImage");
        // Only a2 and a3 remain after the deletion, so two images.
        assertEquals(2, images.size());
        for (int i = 0; i < 2; i++) { // the compressed copies were sent, and are stored
            JsonObject image = images.get(i).getAsJsonObject();
            // a3 was a PNG, yet every stored name must start with IMG_ and end in .jpg. The row is
            // printed on failure.
            assertTrue(image.toString(), image.get("fName").getAsString().matches("IMG_.*\\.jpg"));
            // fImage is a path relative to the image base URL. Only non-empty content is required,
            // because the sent copies differ from the source bytes.
            assertTrue(fetch(Constants.JASON_SERVICE_Img + image.get("fImage").getAsString()).length > 0);
        }
    }

    @Test
    public void albumScreenShowsTheAlbumsImages() throws Exception {
        LogBean.DataBean me = logIn();
        // A 40x30 red PNG that is compared byte for byte with the image the album screen points
        // at.
        byte[] red = bytes("png", Color.RED);
        RequestBody png = RequestBody.create(MediaType.parse("image/png"), red);
        // Two parts under the same field name file, so the album gets two images.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "1.png", png).addFormDataPart("file", "2.png", png).build();
        // Stores the album directly through the API, with the user's token in a header. The
        // response is closed without being read.
        new OkHttpClient().newCall(new Request.Builder().post(body).header("token", me.getCookie())
                .url(Constants.JASON_SERVICE_URL + "info/saveInfo?fTitle=展厅&fNodeId=7103").build()).execute().close();

        // Set as the album test sets it before opening album screens; 7103 is the node the album
        // was just saved under.
        DataManager.typename = "图集";
        PaletterDetailsActivity details = start(PaletterDetailsActivity.class,
                new Intent(DataManager.context, PaletterDetailsActivity.class).putExtra("fNodeId", 7103));
        GridView gv = details.findViewById(R.id.gv_paletter_details);
        // The adapter appears only after the list has arrived from the server.
        waitFor("album listed", () -> gv.getAdapter() != null);
        // Row 0 is built straight from the adapter and clicked; the only item on node 7103 is the
        // album saved above.
        click(gv.getAdapter().getView(0, null, gv));
        tujiActivity tuji = next(details, tujiActivity.class);
        // The title bar shows the album title saved above.
        assertEquals("展厅", ((TextView) tuji.findViewById(R.id.tv_common_center)).getText().toString());
        ViewPager pager = tuji.findViewById(R.id.vp_tuji);
        assertEquals(2, pager.getAdapter().getCount());
        TextView num = tuji.findViewById(R.id.tv_num);
        // The counter shows the current page plus one over the total, so page 0 of 2 reads 1/2.
        assertEquals("1/2", num.getText().toString());
        pager.setCurrentItem(1);
        assertEquals("2/2", num.getText().toString());
        // ViewPager keeps the neighbouring page built by default, so both pages are children once
        // the second is shown.
        waitFor("pages shown", () -> pager.getChildCount() == 2 && pager.getChildAt(1) instanceof ImageView);
        // The album bean reaches the screen as the Serializable extra serinfo; its second image
        // must be the red PNG unchanged.
        PaletteDetailsBean.DataBean shown = (PaletteDetailsBean.DataBean) tuji.getIntent().getSerializableExtra("serinfo");
        assertArrayEquals(red, fetch(Constants.JASON_SERVICE_Img + shown.getFImage().get(1).getFImage()));
    }

    @Test
    public void publishPagesGetTheTokenAndTheirRefreshUrlsReloadTheLaborerLists() throws Exception {
        LogBean.DataBean me = logIn();
        MainActivity main = start(MainActivity.class);
        // Tab 1 of the main tab layout holds the laborer lists.
        click(((ViewGroup) main.findViewById(R.id.main_tabLayout)).getChildAt(1));
        LaborerFragment laborer = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof LaborerFragment) laborer = (LaborerFragment) f;
        View lists = laborer.getView();
        // the flid the tab's publish pop-up opens each kind with; the page each loads, its publish endpoint, the URL it goes to after publishing, its type
        String[] flids = {"1", "0", "2"};
        String[][] cases = {
                {"fb_qiuZhi.html?", "appJobWorkersService", "qiuZhiRefresh", ""},
                {"fb_zhaoGong.html?", "qlwjobhireinfo", "zhaoGongRefresh", "&type=zhaoGong"},
                {"fb_zhaoGong.html?", "qlwjobtemphireinfo", "linShiZhaoGongRefresh", "&type=liShizhaoGong"}};
        // Each round opens the publish page for one kind, saves a post as that page would, and
        // then plays the page's redirect after publishing.
        for (int i = 0; i < flids.length; i++) {
            String[] c = cases[i];
            // flids[i] and cases[i] describe the same kind: 1 is job wanted, 0 recruitment and 2
            // temporary work.
            PublishHtml publish = start(PublishHtml.class, new Intent(main, PublishHtml.class).putExtra("flid", flids[i]));
            // The page URL carries the user's id, token and name as query parameters, then
            // &type=... for the two hiring kinds; job wanted has none.
            assertEquals(Constants.JASON_SERVICE_URL_H5 + c[0] + "useId=" + me.getUserId() + "&token=" + me.getCookie()
                    + "&useName=" + me.getUserName() + c[3], shadowOf(system(publish, R.id.wb_publish)).getLastLoadedUrl());

            // Built from the endpoint and the user name, so the list can show it only after this
            // save.
            String title = c[1] + " " + me.getUserName();
            // The list must not show the title before the save, or the later refresh check would
            // prove nothing.
            assertFalse(hasText(lists, title));
            // Saves directly against the kind's endpoint, as the H5 page would; status 1 means
            // accepted.
            assertEquals(1, post(c[1] + "/save", "title=" + title + "&money=5000&useId=" + me.getUserId()
                    + "&token=" + me.getCookie()).get("status").getAsInt());
            // The page's post-publish URL is taken over: the screen finishes and the matching list
            // reloads.
            assertTrue(intercept(publish, R.id.wb_publish, Constants.JASON_SERVICE_URL_H5 + c[2] + ".html"));
            assertTrue(publish.isFinishing());
            waitFor(c[1] + " list refreshed", () -> hasText(lists, title));
        }
    }

    @Test
    public void publishingRefusesMissingTitleOrDescription() throws Exception {
        logIn();
        // Started directly on node 7104, which no other test in this class publishes to, so the
        // final query can expect zero rows.
        PutWenzhangActivity article = start(PutWenzhangActivity.class,
                new Intent(DataManager.context, PutWenzhangActivity.class).putExtra("id", "7104"));
        ViewGroup blocks = (ViewGroup) ((RichTextEditor) article.findViewById(R.id.richEditor)).getChildAt(0);
        // With no title, no description and no text, publishing does nothing at all.
        click(article.findViewById(R.id.tv_fresh));
        assertNull(ShadowToast.getLatestToast()); // an empty article sends nothing and says nothing
        type((EditText) blocks.getChildAt(0), "正文");
        // Once the body has text, the title is checked first.
        click(article.findViewById(R.id.tv_fresh));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) article.findViewById(R.id.tv_bt)).setText("标题");
        // The title is present now, so the description tv_ms, still empty, is checked next.
        click(article.findViewById(R.id.tv_fresh));
        assertEquals("请输入图片描述", ShadowToast.getTextOfLatestToast());

        PutPictureActivity album = start(PutPictureActivity.class,
                new Intent(DataManager.context, PutPictureActivity.class).putExtra("id", "7104"));
        // The album screen checks its title first, even with no photos added.
        click(album.findViewById(R.id.tv_fresh));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) album.findViewById(R.id.tv_bt)).setText("标题");
        click(album.findViewById(R.id.tv_fresh));
        assertEquals("请输入描述内容", ShadowToast.getTextOfLatestToast());
        // Neither screen finished, so neither passed validation.
        assertFalse(article.isFinishing() || album.isFinishing());
        // Nothing was stored by any of the refused attempts.
        assertEquals(0, post("info/getInfo", "fNodeId=7104").getAsJsonArray("data").size());
    }

    @Test
    public void publishPageLogoutUrlClearsTheSavedLogin() throws Exception {
        logIn();
        PublishHtml publish = start(PublishHtml.class, new Intent(DataManager.context, PublishHtml.class).putExtra("flid", "1"));
        // appLoginOut is taken over: the screen finishes, removes the saved user from the login
        // preferences and opens Login.
        assertTrue(intercept(publish, R.id.wb_publish, Constants.JASON_SERVICE_URL_H5 + "appLoginOut"));
        assertTrue(publish.isFinishing());
        // The user entry in the login preferences must be gone.
        assertNull(new SPUtils(DataManager.context, "login").getString("user"));
        next(publish, Login.class);
    }

    // ---- helpers ----

    /**
     * The device's media scanner, which the framework asks to scan the file a camera intent names:
     * it answers with the file's own URI, so the camera writes that file.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * The method name is ignored; arg is treated as a file path and answered with that file's
         * URI under EXTRA_STREAM.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * No rows for any query, so a media content URI cannot be resolved to a file; the article
         * editor reports this as an unreadable image.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    /** A new user with a nickname, registered through the server's API, in the state Login sets. */
    private static LogBean.DataBean logIn() {
        // The phone is 13907 followed by seq padded to six digits, so seq 1 gives 13907000001; the
        // nickname carries the same number after 漆匠.
        String phone = String.format("13907%06d", ++seq);
        return loggedIn(phone, "漆匠" + seq);
    }

    /**
     * Reads the whole body of a plain GET. For an HTTP error status openStream throws, so the test
     * fails there.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Linear scan that returns the first row whose fTitle equals the title; any later duplicates
     * are ignored.
     */
    private static JsonObject find(JsonArray rows, String title) {
        for (int i = 0; i < rows.size(); i++)
            if (title.equals(rows.get(i).getAsJsonObject().get("fTitle").getAsString())) return rows.get(i).getAsJsonObject();
        throw new AssertionError("not listed: " + title + " in " + rows);
    }

    /** The system WebView the screen's X5 WebView runs on under Robolectric. */
    private static android.webkit.WebView system(Activity a, int id) {
        // The X5 wrapper's getView is cast to the system WebView, whose shadow records loaded URLs
        // and the client that was set.
        return (android.webkit.WebView) ((WebView) a.findViewById(id)).getView();
    }

    /** Hands the URL a page would load to the WebViewClient the screen set; true when the screen took it. */
    private static boolean intercept(Activity a, int id, String url) {
        // The client is called directly, so no page is loaded; the boolean is what would decide
        // whether the WebView loads the URL itself.
        return shadowOf(system(a, id)).getWebViewClient().shouldOverrideUrlLoading(system(a, id), url);
    }

    private static void type(EditText e, String text) {
        e.requestFocus();
        e.setText(text);
        e.setSelection(text.length());
    }

    /**
     * A 40x30 image of one solid colour, encoded by ImageIO under the given format name, png or
     * jpg here.
     */
    private static byte[] bytes(String format, Color color) throws Exception {
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // Every pixel is set, so the encoded bytes depend only on colour and format.
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // If ImageIO has no writer for the format name, it writes nothing and the array comes back
        // empty.
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    private static File image(File f, String format, Color color) throws Exception {
        // Missing parent folders are created first. Files.write then replaces any file already at
        // the path.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes(format, color));
        return f;
    }

    /** The row of a RecyclerView at this adapter position, once laid out. */
    private static View item(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null until the row is bound, hence the wait
        // before reading it.
        waitFor("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
