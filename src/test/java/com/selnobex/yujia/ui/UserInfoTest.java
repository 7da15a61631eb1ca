/*
 * Drives UserInfoActivity and EditNameActivity under Robolectric against the test's HTTP server at
 * server.url(), checking the profile on screen, logout, both head-picture sources and a name edit.
 * Each test calls login() before start(UserInfoActivity.class). The choose helper opens the
 * head-picture dialog, picks an item and returns the intent started for a result after checking
 * its request code. The fetch helper reads raw bytes from the server, with a GET when no cookie is
 * given and a POST when one is.
 */
package com.selnobex.yujia.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.selnobex.yujia.AppTestCase;
import com.selnobex.yujia.R;
import com.selnobex.yujia.config.Constants;
import com.selnobex.yujia.config.GetSharedMessage;
import com.selnobex.yujia.helper.HttpHelper;
import com.selnobex.yujia.http.Api;
import com.selnobex.yujia.ui.imagefile.AlbumActivity;
import com.selnobex.yujia.utils.FileUtils;
import com.selnobex.yujia.utils.SharedPreferencesTools;
import com.selnobex.yujia.widget.OssImageView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoTest extends AppTestCase {

    /** The stored user's name, mobile and head, as the server finds it; back; logout ends the session and clears the user. */
    @Test
    public void profileShowsUserAndLogsOut() throws Exception {
        // The assertions below expect a logged-in user whose name, mobile and head match the
        // server's data.
        login();
        UserInfoActivity a = start(UserInfoActivity.class);
        assertEquals("张明", a.tvName.getText().toString());
        assertEquals("13812345678", a.tvTel.getText().toString());
        // ossPath is private in OssImageView, so reflection reads the path the view was given: the
        // server's absolute URL for the head file, not the relative /files path.
        Field head = OssImageView.class.getDeclaredField("ossPath");
        head.setAccessible(true);
        assertEquals(server.url() + "/files/head1.png", head.get(a.imgUserHead));
        List<String> found = new ArrayList<>();
        // Asks the server directly with the current session and records either data.realName or
        // the failure message, so a failure shows up as a mismatched list.
        Api.api_findUserInfo(new HttpHelper.Listener() {
            public void onSuccess(JSONObject response) throws JSONException {
                found.add(response.getJSONObject("data").getString("realName"));
            }
            public void onFail(String message) {
                found.add(message);
            }
        });
        // The listener runs asynchronously, so the test waits until it has added an entry.
        waitFor(() -> !found.isEmpty());
        assertEquals(List.of("张明"), found);
        click(a, R.id.btn_userinfo_back);
        assertTrue(a.isFinishing());
        // A fresh activity is needed because the previous one is finishing.
        a = start(UserInfoActivity.class);
        // The session cookie is read before logout so it can be replayed afterwards.
        String cookie = (String) SharedPreferencesTools.getSPMessage(Constants.COOKIE);
        click(a, R.id.btn_login_out);
        assertTrue(a.isFinishing());
        assertNull(GetSharedMessage.getUser());
        // The old cookie is replayed until its reply contains W-0001, so the test passes only once
        // the server has ended that session.
        waitFor(() -> new String(fetch(server.url() + "/userInfo/findUserInfo.do", cookie)).contains("W-0001"));
    }

    /** The camera's picture is uploaded, shown, stored and served; the album is asked for one. */
    @Test
    public void newHeadFromCameraOrAlbum() throws Exception {
        login();
        UserInfoActivity a = start(UserInfoActivity.class);
        // Dialog item 0 is the camera, started with request code 1.
        Intent camera = choose(a, 0, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String path = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        assertTrue(path.startsWith(FileUtils.getSaveFilePath() + "/"));
        byte[] png = fetch(server.url() + "/files/head1.png", null);
        // Real PNG bytes are written where the camera was told to save, so the upload sends a
        // valid picture.
        Files.write(Paths.get(path), png);
        // The result carries no data Intent, so the activity has to use the file it named in
        // EXTRA_OUTPUT.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(toast()));
        // Round trip: the stored user's headUrl, the image view's path and the bytes the server
        // serves must all match the upload.
        String head = GetSharedMessage.getUser().headUrl;
        assertEquals(head, a.imgUserHead.getFilePath());
        assertArrayEquals(png, fetch(head, null));
        // Dialog item 1 is the album, with request code 4, asking for one picture that is then
        // cropped.
        Intent album = choose(a, 1, 4);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra("num", 0));
        assertTrue(album.getBooleanExtra("isCutPicture", false));
    }

    /** The new name is saved and the profile shows it on return. */
    @Test
    public void editNameUpdatesProfile() {
        login();
        UserInfoActivity a = start(UserInfoActivity.class);
        click(a, R.id.layout_name);
        EditNameActivity e = startNext(EditNameActivity.class);
        // The edit screen starts with the current name filled in.
        assertEquals("张明", ((EditText) view(e, R.id.et_name)).getText().toString());
        type(e, R.id.et_name, "李四");
        click(e, R.id.btn_save);
        // Saving is asynchronous, so the test waits for the screen to finish.
        waitFor(e::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("李四", GetSharedMessage.getUser().realName);
        // onStart is called directly to stand for coming back to the profile, which should refresh
        // the name from the stored user.
        a.onStart();
        assertEquals("李四", a.tvName.getText().toString());
    }

    private static Intent choose(UserInfoActivity a, int item, int code) {
        click(a, R.id.img_user_head);
        // getNextStartedActivityForResult removes the entry it returns, so each call to choose
        // sees only the activity its own click started.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(code, started.requestCode);
        return started.intent;
    }

    private static byte[] fetch(String url, String cookie) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (cookie != null) {
                c.setRequestProperty("Cookie", cookie);
                // setDoOutput(true) makes HttpURLConnection send a POST, here with an empty body,
                // which fits an endpoint that reads the session from the cookie.
                c.setDoOutput(true);
                c.getOutputStream().close();
            }
            return c.getInputStream().readAllBytes();
        } catch (IOException e) {
            // An IOException, including one from an error status, becomes an AssertionError, so
            // the test fails instead of having to declare it.
            throw new AssertionError(e);
        }
    }
}
