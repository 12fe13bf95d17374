/*
 * Edits each profile field through MineProfileEditUI, changes the avatar by picking, cropping and
 * uploading a picture, and checks the saved profile on the server and on MineUI. edit() opens the
 * field's editor, lets the lambda fill it in, requires the editor to have finished, and hands its
 * result back to the profile with result(). The changes reach the server when the profile is left
 * with back, which shows "修改成功". The second test changes the password from the profile and checks
 * that only the new one signs in.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.api.FTPUpload;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit the profile's fields and avatar; change the password from the profile. */
public class MineProfileUITest extends AccountTest {

    /** Opens the field's editor from the profile, lets act fill it in, and hands its answer back. */
    private void edit(MineProfileUI profile, int frame, java.util.function.Consumer<MineProfileEditUI> act) {
        MineProfileEditUI editor = open(profile, frame);
        act.accept(editor);
        // The editor must finish itself once the input is accepted, so each lambda ends with a
        // valid entry.
        assertTrue(editor.isFinishing());
        result(profile, editor);
    }

    @Test
    public void editedFieldsAndAvatarReachTheServerAndMineUI() {
        MineUI mine = mine();
        MineProfileUI profile = open(mine, R.id.mine_profile);
        assertEquals("小明", text(profile, R.id.profile_name));
        assertEquals("男", text(profile, R.id.profile_gender));
        edit(profile, R.id.profile_name_frame, e -> {
            // Empty input is refused with a toast and the editor stays open for the next try.
            type(e, R.id.edit, "");
            click(e, R.id.done);
            toast("请输入昵称");
            type(e, R.id.edit, "明明");
            click(e, R.id.done);
        });
        // Gender row 1 is shown as "女" and stored as "2".
        edit(profile, R.id.profile_gender_frame, e -> ((ListView) e.findViewById(R.id.list)).performItemClick(null, 1, 1));
        // DatePicker months start at 0, so month 5 is June and the profile shows "1995-06-20".
        edit(profile, R.id.profile_birthday_frame, e -> {
            ((DatePicker) e.findViewById(R.id.date)).updateDate(1995, 5, 20);
            click(e, R.id.done);
        });
        edit(profile, R.id.profile_address_frame, e -> {
            // The address editor has its own input and done button, and it refuses an empty
            // address.
            click(e, R.id.address_done);
            toast("请输入地址");
            type(e, R.id.address_edit, "重庆市南岸区南坪");
            click(e, R.id.address_done);
        });
        edit(profile, R.id.profile_signature_frame, e -> {
            type(e, R.id.edit, "天天听广播");
            click(e, R.id.done);
        });
        assertEquals("女", text(profile, R.id.profile_gender));
        assertEquals("1995-06-20", text(profile, R.id.profile_birthday));

        click(profile, R.id.profile_head); // pick a picture, crop it, upload it
        // Delivers a media content URI as the picked picture, which leads the profile to start the
        // crop step.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries a 64×64 bitmap in the "data" extra, which the profile uploads.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        // The upload runs in the background; within 10000 ms the head path must start with
        // FTPUpload.LiuYanRemote.
        assertTrue(Screens.runUntil(() -> profile.mUser.head.startsWith(FTPUpload.LiuYanRemote), 10000));
        String head = profile.mUser.head;
        // The uploaded file must exist under the FTP root plus FTPUpload.ftpUrl and the head path.
        assertTrue(new File(server.ftpRoot(), FTPUpload.ftpUrl + head).isFile());

        profile.onBackPressed();
        toast("修改成功");
        assertTrue(profile.isFinishing());
        JsonObject u = user("uid", "1");
        String[] expected = {"name", "明明", "gender", "2", "birthday", "1995-06-20", "address", "重庆市南岸区南坪",
                "signature", "天天听广播", "head", head};
        // Steps through the key/value pairs, e.g. "gender" must be stored as "2" after the "女"
        // pick.
        for (int i = 0; i < expected.length; i += 2) assertEquals(expected[i + 1], u.get(expected[i]).getAsString());
        // MineUI, still open below the profile, shows the new name without being reopened.
        assertEquals("明明", text(mine, R.id.user_name));
    }

    @Test
    public void thePasswordChangedFromTheProfileReplacesTheOldOne() {
        MineProfileUI profile = open(mine(), R.id.mine_profile);
        SignPwdUI pwd = open(profile, R.id.profile_update_pwd_frame);
        type(pwd, R.id.pwd_value, "changed99");
        type(pwd, R.id.confirm_value, "changed99");
        click(pwd, R.id.done);
        toast("密码已经修改");
        // "12345678" is the old password, which must now be refused while "changed99" signs in.
        onlyTheNewPasswordSignsIn("13800000001", "12345678", "changed99");
    }
}
