/*
 * Each constant holds the fully qualified class name of a share activity. show compares these
 * strings with each resolved ActivityInfo.name to choose targets.
 */
package com.cyrarix.share.shareBase;

public enum  SharePlatforms {
    ShareTypeMessage("com.android.mms.ui.ComposeMessageActivity"),
    ShareTypeSina("com.sina.weibo.weiyou.share.WeiyouShareDispatcher"),
    ShareTypeWechat("com.tencent.mm.ui.tools.ShareImgUI"),
    ShareTypeWechatMoment("com.tencent.mm.ui.tools.ShareToTimeLineUI"),
    ShareTypeQQ("com.tencent.mobileqq.activity.JumpActivity");

    String type;
    public String getType() {
        return type;
    }

    SharePlatforms(String type) {
        this.type = type;
    }
}
