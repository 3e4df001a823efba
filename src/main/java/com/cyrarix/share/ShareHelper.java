/*
 * Collects share text, image paths and target platforms, then picks an implementation in show:
 * more than one path goes to ShareMultiple, and one path or none goes to ShareSingle. The setters
 * may be called in any order and only store values. Nothing is checked until show, which builds a
 * fresh ShareBase on each call and forwards the stored state through its fluent setters.
 */
package com.cyrarix.share;

import android.content.Context;

import com.cyrarix.share.shareBase.ShareBase;
import com.cyrarix.share.shareBase.SharePlatforms;
import com.cyrarix.share.shareMultiple.ShareMultiple;
import com.cyrarix.share.shareSingle.ShareSingle;

import java.util.Arrays;
import java.util.List;

public class ShareHelper{

    private Context context;
    private String title;
    private String content;
    private String[] path;
    private String dialogTitle;
    //发送的平台
    private List<SharePlatforms> platforms;



    public ShareHelper(Context context){
        this.context = context;
    }






    public ShareHelper share(String title, String content, String dialogTitle){
        this.title = title;
        this.content = content;
        this.dialogTitle = dialogTitle;
        return this;
    }

    public ShareHelper image(String[] path){
        this.path = path;
        return this;
    }

    public ShareHelper withPlatforms(SharePlatforms... platforms ){
        // Arrays.asList wraps the varargs array as a fixed-size list. With no arguments the list
        // is empty, so no resolved activity matches and show opens nothing.
        this.platforms = Arrays.asList(platforms);
        return this;
    }

      public void show(){
        ShareBase shareBase = null;
          if (path != null){
              // For example, {"a.jpg"} has length 1 and goes to ShareSingle, which keeps only
              // path[0].
              boolean multiple = path.length > 1;
              if (multiple){
                  shareBase = new ShareMultiple(context)
                          .share(title, content, dialogTitle)
                          .image(path)
                          .withPlatforms(platforms);
              } else {
                  shareBase = new ShareSingle(context)
                          .share(title, content, dialogTitle)
                          .image(path)
                          .withPlatforms(platforms);
              }
          } else {
              shareBase = new ShareSingle(context)
                      .share(title, content, dialogTitle)
                      .withPlatforms(platforms);
          }

          shareBase.show();
      }






}
