/*
 * Share customization callback that leaves every platform's share parameters unchanged.
 */
package cn.sharesdk;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback{

	// 分享内容不做修改
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
	}

}
