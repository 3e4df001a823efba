/*
 * Shares text and at most one image. It follows the same resolve, filter and chooser flow as
 * ShareMultiple, but each target gets a single ACTION_SEND intent and only the first image path is
 * kept. Candidates are activities that accept a plain-text ACTION_SEND, matched by class name
 * against withPlatforms. The first match opens the chooser, and the rest become initial intents.
 * ShareContext.authorities must name a provider that can serve the image file.
 */
package com.cyrarix.share.shareSingle;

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

public class ShareSingle implements ShareBase {

    private Context context;
    //标题
    private String title;
    //内容
    private String content;
    //图片路径
    private String path;
    //弹出的多平台分享提示对话框标题
    private String dialogTitle;
    //具体的平台应用名
    private Set<String> activityNames;



    public ShareSingle(Context context) {
        this.context = context;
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
        if (path != null && path.length > 0){
            // An empty array keeps no image; any later paths are ignored.
            this.path = path[0];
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
        List<ResolveInfo> resInfo = pManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfo.isEmpty()){
            return;
        }
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        // The URI is created lazily on the first loop pass and shared by all target intents, so
        // getUriForFile runs at most once.
        Uri uri = null;
        for (ResolveInfo resInfo1 : resInfo) {
            Intent targeted = new Intent(Intent.ACTION_SEND);
            targeted.setType("text/plain");
            ActivityInfo activityInfo = resInfo1.activityInfo;
            if (!TextUtils.isEmpty(content)){
                targeted.putExtra(Intent.EXTRA_TEXT, content);
            }

            if (!TextUtils.isEmpty(title)){
                targeted.putExtra(Intent.EXTRA_SUBJECT, title);
            }

            // With a null or empty path, the intent stays text/plain and carries no stream.
            if (!TextUtils.isEmpty(path)){
                if (uri == null){
                    File file = new File(path);
                    uri = FileProvider.getUriForFile(context, ShareContext.authorities, file);
                }
                targeted.putExtra(Intent.EXTRA_STREAM, uri);
                targeted.setType("image/jpeg");
                // Lets the receiving app read the content URI without its own storage access.
                targeted.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            packageNames.add(activityInfo.packageName);
            targeted.setPackage(activityInfo.packageName);
            targeted.setClassName(activityInfo.packageName, resInfo1.activityInfo.name);
            // An intent is kept only when its resolved class name was requested. For example,
            // ShareTypeMessage keeps only an activity named exactly as that constant's string.
            if (activityNames.contains(activityInfo.name)){
                targetedShareIntents.add(targeted);
            }
        }



        // The moments intent is added after the loop. It needs the package among the resolved apps
        // and ShareTypeWechatMoment requested; an exception while building it is printed, and the
        // intent is dropped.
        if (packageNames.contains("com.tencent.mm") && activityNames.contains(SharePlatforms.ShareTypeWechatMoment.getType())){
            try {
                Intent intentWechatMoment = shareWechatMoment(path, content);
                targetedShareIntents.add(intentWechatMoment);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // Falls back to a fixed default title when none was given.
        if (TextUtils.isEmpty(dialogTitle)){
            dialogTitle = "分享至";
        }
        // none of the requested platforms is installed
        if (targetedShareIntents.isEmpty()) {
            return;
        }
        // The first match becomes the chooser's main intent; the remaining ones are offered as
        // EXTRA_INITIAL_INTENTS.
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

    private Intent shareWechatMoment(String path, String content) throws Exception {
        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.putExtra("Kdescription", content);
        intent.setAction(Intent.ACTION_SEND);

        if (TextUtils.isEmpty(path)){
            intent.setType("text/plain");
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/jpeg");
        }
        return intent;
    }
}
