/*
 * Shares several images at once. show queries every activity that accepts a plain-text
 * ACTION_SEND, builds an ACTION_SEND_MULTIPLE intent for each one, and keeps only those whose
 * activity class name was requested through withPlatforms. Image URIs come from
 * ShareContext.authorities. If ShareTypeWechatMoment is requested and its package resolved, an
 * extra explicit intent is appended. The first kept intent becomes the chooser's main intent, and
 * the rest are passed as EXTRA_INITIAL_INTENTS.
 */
package com.cyrarix.share.shareMultiple;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cyrarix.share.ShareContext;
import com.cyrarix.share.shareBase.ShareBase;
import com.cyrarix.share.shareBase.SharePlatforms;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareMultiple implements ShareBase {

    private Context context;
    //标题
    private String title;
    //内容
    private String content;
    //图片路径
    private String[] path;
    //弹出的多平台分享提示对话框标题
    private String dialogTitle;
    //具体的平台应用名
    private Set<String> activityNames;


    public ShareMultiple(Context context) {
        this.context = context;
        // withPlatforms fills this set. Duplicates collapse, and repeated calls add to the set
        // rather than replace it.
        activityNames = new HashSet<>();
    }

    @Override
    public ShareBase share(String title, String content, String dialogTitle) {
        this.title = title;
        this.content = content;
        this.dialogTitle = dialogTitle;
        return this;
    }

    @Override
    public ShareBase image(String[] path) {
        // A null array keeps any earlier value, so image(null) does not clear a previous path.
        if (path != null){
            this.path = path;
        }
        return this;
    }

    @Override
    public ShareBase withPlatforms(List<SharePlatforms> platforms) {
        if (platforms != null){
            for (SharePlatforms platform: platforms){
                activityNames.add(platform.getType());
            }
        }
        return this;
    }

    @Override
    public void show() {
        Set<String> packageNames = new HashSet<>();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        PackageManager pManager = context.getPackageManager();
        // Candidates are found with a text/plain ACTION_SEND even for image shares, so only apps
        // that accept shared text are considered.
        List<ResolveInfo> resInfo = pManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfo.isEmpty()){
            return;
        }
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        // The URI list is built once, on the first loop pass, and the same list is attached to
        // every target intent.
        ArrayList<Uri> imageUris = null;
        for (ResolveInfo resInfo1 : resInfo) {
            Intent targeted = new Intent(Intent.ACTION_SEND_MULTIPLE);
            targeted.setType("text/plain");
            ActivityInfo activityInfo = resInfo1.activityInfo;

            if (!TextUtils.isEmpty(content)){
                targeted.putExtra(Intent.EXTRA_TEXT, content);
            }
            if (!TextUtils.isEmpty(title)){
                targeted.putExtra(Intent.EXTRA_SUBJECT, title);
            }

            // Images are attached only for two or more paths; a one-element array leaves each
            // intent text only.
            if (path != null && path.length > 1){
                if (imageUris == null){
                    imageUris = new ArrayList<>();
                    for (String path1: path){
                        File file = new File(path1);
                        Uri uri = FileProvider.getUriForFile(context, ShareContext.authorities, file);
                        imageUris.add(uri);
                    }
                }
                targeted.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                targeted.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                targeted.setType("image/jpeg");
                targeted.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            packageNames.add(activityInfo.packageName);
            targeted.setPackage(activityInfo.packageName);
            targeted.setClassName(activityInfo.packageName, resInfo1.activityInfo.name);
            // Matching uses only the activity class name. For example, requesting ShareTypeQQ
            // keeps just the resolved activity whose name equals that constant's string.
            if (activityNames.contains(activityInfo.name)){
                targetedShareIntents.add(targeted);
            }
        }


        // The moments intent is built outside the loop. It needs both com.tencent.mm among the
        // resolved packages and ShareTypeWechatMoment requested; an exception while building it is
        // printed, and the intent is skipped.
        if (packageNames.contains("com.tencent.mm") && activityNames.contains(SharePlatforms.ShareTypeWechatMoment.getType())){
            try {
                Intent intentWechatMoment = shareWechatMoment(path, content);
                targetedShareIntents.add(intentWechatMoment);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(dialogTitle)){
            dialogTitle = "分享至";
        }
        // none of the requested platforms is installed
        if (targetedShareIntents.isEmpty()) {
            return;
        }
        // remove(0) makes the first match the chooser's main target. With a single match, for
        // example only ShareTypeSina, the initial-intents array is empty.
        Intent chooseIntent = Intent.createChooser(targetedShareIntents.remove(0), dialogTitle);
        if (chooseIntent == null) {
            return;
        }
        chooseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        try {
            context.startActivity(chooseIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "找不到该分享应用组件", Toast.LENGTH_SHORT).show();
        }
    }

    private Intent shareWechatMoment(String[] paths, String content) throws Exception {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.putExtra("Kdescription", content);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);

        if (paths == null || paths.length == 0){
            intent.setType("text/plain");
        } else {
            ArrayList<Uri> uris = new ArrayList<>();
            for (String imagePath: paths){
                Uri uri = Uri.fromFile(new File(imagePath));
                uris.add(uri);
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.setType("image/jpeg");
        }
        return intent;
    }
}
