/*
 * Screen with two buttons that both close it. The bank button only finishes the activity. The next
 * button first posts InvestSucceedEvent and then ToInvestEvent through EventBusUtil, so other
 * screens can react before this one closes.
 */
package com.albevia.learningteaching.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.event.InvestSucceedEvent;
import com.albevia.learningteaching.event.ToInvestEvent;
import com.albevia.learningteaching.utils.EventBusUtil;

public class PaymentSuccessfulActivity extends BaseActivity {

  @BindView(R.id.btn_bank)
  Button btnBank;
  @BindView(R.id.btn_next)
  Button btnNext;
  @BindView(R.id.text_info)
  TextView textInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pay_succes);
    ButterKnife.bind(this);
    initView();
  }

  public void initView() {
    // The window title comes from R.string.verified.
    setTitle(getString(R.string.verified));
  }

  @OnClick({R.id.btn_bank, R.id.btn_next})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_bank:
        finish();
        break;
      case R.id.btn_next:
        // Both events are posted before finish, while this activity still exists, with
        // InvestSucceedEvent first.
        EventBusUtil.post(new InvestSucceedEvent());
        EventBusUtil.post(new ToInvestEvent());
        finish();
        break;
    }
  }
}
