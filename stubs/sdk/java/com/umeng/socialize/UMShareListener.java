// Stand-in for the Umeng share SDK's share listener (com.umeng.socialize.UMShareListener).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Only onResult here; the SDK's listener also declares onStart, onError and onCancel.
 */
public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);
}
