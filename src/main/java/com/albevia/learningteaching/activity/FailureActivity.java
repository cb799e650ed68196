/*
 * Result screen with two buttons: one posts an invest-success event, then a to-invest event, and
 * closes; the other only closes the screen. Views are bound by ButterKnife before the title is
 * set.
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

public class FailureActivity extends BaseActivity {

    @BindView(R.id.text_info)
    TextView textInfo;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_bank)
    Button btnBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.failure);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        setTitle(getString(R.string.verified));
    }

    /**
     * Both buttons are routed here, and the clicked view's id selects the action.
     */
    @OnClick({R.id.btn_next, R.id.btn_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Posted in this order before finishing, so subscribers receive the success event
                // before the to-invest event.
                EventBusUtil.post(new InvestSucceedEvent());
                EventBusUtil.post(new ToInvestEvent());
                finish();
                break;
            case R.id.btn_bank:
                finish();
                break;
            // Only the two bound ids reach this method, so no other case does anything.
            default:
                break;
        }
    }

}
