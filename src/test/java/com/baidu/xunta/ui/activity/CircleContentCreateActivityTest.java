/*
 * Posts moments from the circle-content editor under Robolectric and checks the result both in the
 * space's list and in the backend's moments array. openPost taps the space's post button and
 * builds the editor from the recorded intent. Media reaches the editor through answers to its
 * startActivityForResult calls: choose taps the add tile and a dialog entry, and the test then
 * supplies a camera stream, album ClipData built from picture, or a video from pickVideo.
 * pickVideo registers the video's duration and frame with ShadowMediaMetadataRetriever. newest
 * reads the last stored moment so its type and media can be checked.
 */
package com.baidu.xunta.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.openSpace;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.started;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20: a moment with pictures or a video, posted from a circle's space, appears in its list. */
public class CircleContentCreateActivityTest extends AppTest {

    @Test
    public void postsTextWithCameraAndAlbumPictures() {
        MomentsActivity space = openSpace("post-pictures");
        CircleContentCreateActivity post = openPost(space);
        // Camera permission is granted beforehand, so the 拍照 choice is expected to lead straight
        // to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        choose(post, "拍照");
        IntentForResult camera = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The editor supplies its own output Uri. Registering an input stream for it lets the app
        // read the captured bytes when the result comes back.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(post.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream("camera".getBytes()));
        shadowOf(post).receiveResult(camera.intent, Activity.RESULT_OK, null);
        choose(post, "相册");
        IntentForResult album = shadowOf(post).getNextStartedActivityForResult();
        // Two album pictures arrive in one ClipData to cover multi-select. With the camera photo
        // the grid holds three pictures plus the add tile, hence 4.
        ClipData picked = ClipData.newRawUri("", picture(post, "album1"));
        picked.addItem(new ClipData.Item(picture(post, "album2")));
        shadowOf(post).receiveResult(album.intent, Activity.RESULT_OK, clip(picked));
        assertEquals(4, post.grid.getAdapter().getItemCount());

        // Tile 1 is the second picture, and the viewer counts from 1 over three pictures, showing
        // 2/3.
        tile(post, 1).performClick();
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, started(ImageDetailActivity.class)).setup().get();
        assertEquals("2/3", ((TextView) detail.findViewById(R.id.image_index)).getText().toString());
        detail.findViewById(R.id.image_delete).performClick();
        // Confirms the delete dialog. After idling, the viewer shows the former third picture as
        // 2/2, and the editor's grid drops to two pictures plus the add tile.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals("2/2", ((TextView) detail.findViewById(R.id.image_index)).getText().toString());
        assertEquals(3, post.grid.getAdapter().getItemCount());

        ((EditText) post.findViewById(R.id.edit)).setText("今天的合影");
        post.findViewById(R.id.create).performClick();
        waitFor("posted moment in the space", () -> titles(space).get(0).equals("今天的合影"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject m = newest();
        // contentType 1 is the picture kind, and urls holds the two pictures left after the
        // delete.
        assertEquals(1, m.get("contentType").getAsInt());
        assertEquals(2, m.getAsJsonArray("urls").size());
    }

    @Test
    public void postsACompressedVideoWithItsThumbnail() throws Exception {
        MomentsActivity space = openSpace("post-video");
        CircleContentCreateActivity post = openPost(space);
        // 9000 ms falls outside the duration range stated in the toast, so the video is rejected
        // and the picture grid stays visible.
        pickVideo(post, "short.mp4", "9000");
        assertEquals("请选择时长在15秒到6分钟的视频文件", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, post.grid.getVisibility());

        // 20000 ms passes the duration check, so the video panel appears and the test then waits
        // on a dialog.
        pickVideo(post, "dance.mp4", "20000");
        assertEquals(View.VISIBLE, post.videoLayout.getVisibility());
        // Waits until the most recent dialog has closed before posting.
        waitFor("compression", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) post.findViewById(R.id.edit)).setText("比赛视频");
        post.findViewById(R.id.create).performClick();
        waitFor("posted video", () -> titles(space).get(0).equals("比赛视频"));
        JsonObject m = newest();
        // contentType 2 is the video kind, which carries a video URL and a thumbnail URL instead
        // of urls.
        assertEquals(2, m.get("contentType").getAsInt());
        assertTrue(m.get("video").getAsString().endsWith(".mp4"));
        assertTrue(m.get("videoThumb").getAsString().endsWith(".jpg"));
        // The stored file is fetched by cutting its URL down to the path from files/ onward. Its
        // length equals the 300000 bytes pickVideo wrote.
        assertEquals(300000, get(m.get("video").getAsString().replaceAll(".*/files/", "files/")).length());
    }

    @Test
    public void emptyTextIsNotPostedAndNinePicturesAreTheMost() {
        MomentsActivity space = openSpace("post-rules");
        CircleContentCreateActivity post = openPost(space);
        // The count taken here lets the last assertion prove that nothing was posted.
        int before = backendState().getAsJsonArray("moments").size();
        // With empty text the tap only shows a toast.
        post.findViewById(R.id.create).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        choose(post, "相册");
        // Twelve pictures, p0 to p11, are offered at once.
        ClipData picked = ClipData.newRawUri("", picture(post, "p0"));
        for (int i = 1; i < 12; i++) {
            picked.addItem(new ClipData.Item(picture(post, "p" + i)));
        }
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                clip(picked));
        // Nine pictures are kept, and with the add tile the grid shows 10 items.
        assertEquals(10, post.grid.getAdapter().getItemCount());
        // Tile 9 is the add tile. At the limit, tapping it shows the nine-picture toast instead of
        // the chooser.
        tile(post, 9).performClick();
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backendState().getAsJsonArray("moments").size());
    }

    private static CircleContentCreateActivity openPost(MomentsActivity space) {
        space.findViewById(R.id.post).performClick();
        return Robolectric.buildActivity(CircleContentCreateActivity.class, started(CircleContentCreateActivity.class)).setup().get();
    }

    /**
     * Scrolls the position into view and idles so its holder is laid out, then returns its img
     * child. findViewByPosition returns null for a position that is not laid out, which would make
     * this throw.
     */
    private static View tile(CircleContentCreateActivity post, int pos) {
        RecyclerView grid = post.grid;
        grid.scrollToPosition(pos);
        ShadowLooper.shadowMainLooper().idle();
        return grid.getLayoutManager().findViewByPosition(pos).findViewById(R.id.img);
    }

    /** Taps the add tile, then the named choice of the dialog it opens. */
    private static void choose(CircleContentCreateActivity post, String choice) {
        // The add tile is taken to be the last item, at itemCount - 1.
        tile(post, post.grid.getAdapter().getItemCount() - 1).performClick();
        ShadowLooper.shadowMainLooper().idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), choice);
        ShadowLooper.shadowMainLooper().idle();
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given text. It
     * clicks that view and returns performClick's result, so a match whose click returns false
     * lets the search continue among the siblings.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (click(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes the name's own bytes to cacheDir/name.jpg and returns a file Uri. The content is not
     * an image, only a separate file for each name, and an IOException is rethrown unchecked.
     */
    private static Uri picture(Activity a, String name) {
        File file = new File(a.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return Uri.fromFile(file);
    }

    /**
     * Writes a 300000-byte file and registers with Robolectric its mp4 MIME type, the given
     * duration, a bitrate and a 64x48 frame at time 10000, so the editor can read the length and a
     * thumbnail. The album request is answered with the file's Uri as data rather than as
     * ClipData.
     */
    private static void pickVideo(CircleContentCreateActivity post, String name, String durationMs) throws Exception {
        File video = new File(post.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[300000]);
        }
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "4000000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 10000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        choose(post, "相册");
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        ShadowLooper.shadowMainLooper().idle();
    }

    /**
     * Album results with several pictures are delivered as ClipData on an otherwise empty intent.
     */
    private static Intent clip(ClipData picked) {
        Intent data = new Intent();
        data.setClipData(picked);
        return data;
    }

    /**
     * The newest moment is taken to be the last element of moments.
     */
    private static JsonObject newest() {
        JsonArray moments = backendState().getAsJsonArray("moments");
        return moments.get(moments.size() - 1).getAsJsonObject();
    }
}
