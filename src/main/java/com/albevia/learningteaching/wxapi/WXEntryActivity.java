/*
 * Receives callbacks from the WeChat Open SDK. The application-wide IWXAPI instance passes each
 * incoming intent to this activity's handlers, both when the activity is created and when it is
 * reused. A response's error code picks a toast message, and then the activity closes.
 */
package com.albevia.learningteaching.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.http.util.ToastUtil;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((MainApplication) getApplication()).mIWXAPI.handleIntent(this.getIntent(), this);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replacing the stored intent makes later getIntent calls return this newest intent rather
    // than the one that first started the activity.
    this.setIntent(intent);
    ((MainApplication) getApplication()).mIWXAPI.handleIntent(intent, this);
  }

  @Override public void onReq(BaseReq baseReq) {

  }

  @Override public void onResp(BaseResp resp) {
    switch (resp.errCode) {
      case BaseResp.ErrCode.ERR_SENT_FAILED:
      // ERR_SENT_FAILED and any code not listed below share this same toast.
      default:
        ToastUtil.showToast("发送返回");
        break;
      case BaseResp.ErrCode.ERR_UNSUPPORT:
        ToastUtil.showToast("不支持错误");
        break;
      case BaseResp.ErrCode.ERR_AUTH_DENIED:
        ToastUtil.showToast("分享拒绝");
        break;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        ToastUtil.showToast("分享取消");
        break;
      case BaseResp.ErrCode.ERR_OK:
        ToastUtil.showToast("分享成功");
        break;
    }
    // Reached after every branch, so each response closes this activity.
    this.finish();
  }
}
